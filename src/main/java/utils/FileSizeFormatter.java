package utils;

import java.util.Locale;

/**
 * A byte count as shown to the user: B, KB or MB.
 */
public final class FileSizeFormatter {

    public static String format(int bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1f KB", bytes / 1024f);
        }
        return String.format(Locale.getDefault(), "%.1f MB", bytes / (1024f * 1024f));
    }
}
