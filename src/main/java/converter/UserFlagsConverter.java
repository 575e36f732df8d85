/*
 * Room converters that store a string array as a Gson JSON array. A null array is written as "[]",
 * and a null column or JSON null reads back as an empty array.
 */
package converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

/**
 * Stores user flags as a JSON array of strings.
 */
public final class UserFlagsConverter {

    @TypeConverter
    public static String fromUserFlags(String[] flags) {
        return new Gson().toJson(flags == null ? new String[0] : flags);
    }

    @TypeConverter
    public static String[] toUserFlags(String value) {
        String[] flags = value == null ? null : new Gson().fromJson(value, String[].class);
        return flags == null ? new String[0] : flags;
    }
}
