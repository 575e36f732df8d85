package logging;

/**
 * Debug log lines for the app.
 */
public final class DebugLogger {

    private DebugLogger() {
    }

    // Application start (issue 6): a log line to be completed by the caller.
    public static StringBuilder log(String text) {
        return new StringBuilder(text);
    }

    // Start screen: the same, under the name the start screen calls.
    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }

    // mail layer (issue 5)
    public static String concat(String first, String second) {
        return first + second;
    }
}
