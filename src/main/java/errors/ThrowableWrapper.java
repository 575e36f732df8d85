package errors;

import io.reactivex.internal.util.ExceptionHelper;

/**
 * Lets errors and runtime exceptions through and wraps checked exceptions, so they can be thrown
 * unchecked.
 */
public final class ThrowableWrapper {

    private ThrowableWrapper() {
    }

    public static RuntimeException wrap(Throwable error) {
        return ExceptionHelper.wrapOrThrow(error);
    }
}
