package logging;

/**
 * Debug log lines for the app.
 */
public final class DebugLogger {

    private DebugLogger() {
    }

    // Application start and start screen: a log line to be completed by the caller.
    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }

    // Mail layer: joins two strings.
    public static String concat(String first, String second) {
        return first + second;
    }
}
