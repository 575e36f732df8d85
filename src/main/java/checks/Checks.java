package checks;

/**
 * Null and equality checks for values declared as non-null.
 */
public final class Checks {

    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Throws IllegalStateException when the value of the named expression is null.
     */
    public static void checkNotNull(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    /**
     * Throws IllegalArgumentException naming the parameter that was passed null.
     */
    public static void throwNullParameter(String parameter) {
        throw new IllegalArgumentException("Parameter specified as non-null is null: " + parameter);
    }

    public static void throwNpe() {
        throw new NullPointerException();
    }
}
