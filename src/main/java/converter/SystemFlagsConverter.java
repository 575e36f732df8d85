/*
 * Room converters that write flags as their numeric values in a bracketed, comma-separated list
 * and parse that text back into flags.
 */
package converter;

import androidx.room.TypeConverter;

import app.mail.db.MailFlag2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores system flags as their numeric values, e.g. "[16,32]", which the queries match with LIKE.
 */
public final class SystemFlagsConverter {

    @TypeConverter
    public static String fromSystemFlags(List<MailFlag2> flags) {
        StringBuilder builder = new StringBuilder("[");
        if (flags != null) {
            for (MailFlag2 flag : flags) {
                // The builder holds only "[" until the first value is added, so values 16 and 32
                // give "[16,32]" and an empty list gives "[]".
                if (builder.length() > 1) builder.append(',');
                builder.append(flag.value);
            }
        }
        return builder.append(']').toString();
    }

    @TypeConverter
    public static List<MailFlag2> toSystemFlags(String value) {
        List<MailFlag2> flags = new ArrayList<>();
        if (value != null) {
            // Brackets and spaces are stripped before splitting, so "[16, 32]" yields "16" and
            // "32", while "[]" yields a single empty piece.
            for (String number : value.replaceAll("[\\[\\] ]", "").split(",")) {
                // Empty pieces and values for which fromValue returns null are skipped. A
                // non-numeric piece makes parseInt throw NumberFormatException.
                MailFlag2 flag = number.isEmpty() ? null : MailFlag2.fromValue(Integer.parseInt(number));
                if (flag != null) flags.add(flag);
            }
        }
        return flags;
    }
}
