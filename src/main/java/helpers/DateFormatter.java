package helpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the mail rows show them.
 */
public final class DateFormatter {

    /**
     * The date in the pattern, in the default locale; "dd MMM" gives "05 Mar".
     */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
