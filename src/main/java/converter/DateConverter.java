/*
 * Room converters for Date and Long columns, passing each direction straight to
 * AndroidUtils.toTimestamp and AndroidUtils.toDate.
 */
package converter;

import androidx.room.TypeConverter;

import util.AndroidUtils;

import java.util.Date;

/**
 * Stores dates as epoch milliseconds.
 */
public final class DateConverter {

    @TypeConverter
    public static Long fromDate(Date date) {
        return AndroidUtils.toTimestamp(date);
    }

    @TypeConverter
    public static Date toDate(Long timestamp) {
        return AndroidUtils.toDate(timestamp);
    }
}
