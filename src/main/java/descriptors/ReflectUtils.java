/*
 * Static reflection helpers. One tells whether a class is assignable to Enum; the other wraps the
 * class's binary name from getName in a ClassIdentifier.
 */
package descriptors;

import names.ClassIdentifier;

/**
 * Reflection helpers for the descriptors.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    public static boolean isEnumClass(Class<?> type) {
        return Enum.class.isAssignableFrom(type);
    }

    public static ClassIdentifier getClassId(Class<?> type) {
        return new ClassIdentifier(type.getName());
    }
}
