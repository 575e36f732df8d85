package logging;

/**
 * Debug log lines for the app.
 */
public final class DebugLogger {

    private DebugLogger() {
    }

    // mail layer (issue 5)
    public static String concat(String first, String second) {
        return first + second;
    }
}
