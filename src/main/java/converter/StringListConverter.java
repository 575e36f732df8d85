/*
 * Room converters that store a string list as a Gson JSON array and read it back.
 */
package converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of strings as a JSON array.
 */
public final class StringListConverter {

    @TypeConverter
    public static String fromStringList(List<String> strings) {
        return new Gson().toJson(strings == null ? new ArrayList<String>() : strings);
    }

    @TypeConverter
    public static List<String> toStringList(String value) {
        List<String> strings = value == null ? null
                : new Gson().<List<String>>fromJson(value, new TypeToken<ArrayList<String>>() {}.getType());
        // A null column or a JSON null gives an empty list, so readers never get null. In the
        // other direction, a null list was written as "[]".
        return strings == null ? new ArrayList<>() : strings;
    }
}
