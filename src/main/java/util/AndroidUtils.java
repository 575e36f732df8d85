package util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.annotation.Annotation;
import java.util.concurrent.Callable;

import reactive.TaskScheduler;

/**
 * Static helpers shared by the whole tree (the other AndroidUtils names point here).
 */
public final class AndroidUtils {

    private AndroidUtils() {
    }

    // Shared names and library copies (issue 3): null checks, permissions, Rx error routing,
    // reflection and scheduler set-up.

    /**
     * Returns the value, or throws NullPointerException with the message when it is null.
     */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /**
     * True when every one of the permissions is granted to the app.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hands an error that can no longer go downstream to RxJava's global handler.
     */
    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }

    /**
     * Rethrows errors that must never be swallowed (VirtualMachineError, ThreadDeath, LinkageError).
     */
    public static void throwIfFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }

    public static Class<? extends Annotation> getAnnotationClass(Annotation annotation) {
        return annotation.annotationType();
    }

    public static <T> Class<T> getJavaClass(Class<T> type) {
        return type;
    }

    /**
     * Creates a scheduler from its callable; a null result or a failure is thrown.
     */
    public static TaskScheduler initScheduler(Callable<TaskScheduler> callable) {
        try {
            return checkNotNull(callable.call(), "Scheduler Callable result can't be null");
        } catch (Throwable error) {
            throw ExceptionHelper.wrapOrThrow(error);
        }
    }
}
