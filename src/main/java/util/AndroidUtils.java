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

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import email.freemail.client.R;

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

    // --- Services, mail data and notifications (issue 6) ---

    private static final String GROUP_NEW_MAIL = "new_mail";
    private static final int SUMMARY_NOTIFICATION_ID = 1;
    private static final int MAIL_NOTIFICATION_ID = 2;

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The channel of the given behaviour, made on API 26+, where sound and vibration belong to it.
     */
    private static String channel(Context context, String id, int nameRes, int importance, boolean vibrate, boolean sound) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(id, context.getString(nameRes), importance);
            channel.enableVibration(vibrate);
            if (!sound) {
                channel.setSound(null, null);
            }
            manager(context).createNotificationChannel(channel);
        }
        return id;
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static Notification serviceNotification(Context context, String text) {
        String id = channel(context, "service", R.string.notification_channel_service, NotificationManager.IMPORTANCE_LOW, false, false);
        return new NotificationCompat.Builder(context, id)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .build();
    }

    public static void showSummaryNotification(Context context, int count) {
        String id = channel(context, "mail", R.string.notification_channel_mail, NotificationManager.IMPORTANCE_DEFAULT, false, false);
        Notification notification = new NotificationCompat.Builder(context, id)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_new_mails, count))
                .setNumber(count)
                .setGroup(GROUP_NEW_MAIL)
                .setGroupSummary(true)
                .setAutoCancel(true)
                .build();
        manager(context).notify(SUMMARY_NOTIFICATION_ID, notification);
    }
}
