/*
 * Passes the value through RxJava's ObjectHelper null check, which throws a NullPointerException
 * carrying the given message when the value is null and otherwise returns the value unchanged.
 */
package objects;

import io.reactivex.internal.functions.ObjectHelper;

/**
 * Null checks with a message.
 */
public final class ObjectChecks {

    private ObjectChecks() {
    }

    public static <T> T requireNonNull(T value, String message) {
        return ObjectHelper.requireNonNull(value, message);
    }
}
