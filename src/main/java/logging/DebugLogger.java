package logging;

/**
 * Debug log lines for the app.
 */
public final class DebugLogger {

    private DebugLogger() {
    }
}
