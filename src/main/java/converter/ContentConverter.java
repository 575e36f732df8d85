/*
 * Room type converters that store message-body items as a Gson JSON array and read them back. A
 * null list becomes "[]", and reading a null column or JSON null gives an empty list.
 */
package converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.mail.db.ContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the parts of a message body as a JSON array of name/value pairs.
 */
public final class ContentConverter {

    @TypeConverter
    public static String fromContent(List<ContentItem> contents) {
        return new Gson().toJson(contents == null ? new ArrayList<ContentItem>() : contents);
    }

    @TypeConverter
    public static List<ContentItem> toContent(String value) {
        List<ContentItem> contents = value == null ? null
                : new Gson().<List<ContentItem>>fromJson(value, new TypeToken<ArrayList<ContentItem>>() {}.getType());
        // This fallback is why toContent never returns null, whatever the column holds.
        return contents == null ? new ArrayList<>() : contents;
    }

    /**
     * Gives the same result as toContent. It carries no TypeConverter annotation, so Room does not
     * register it.
     */
    public static List<ContentItem> toContents(String value) {
        return toContent(value);
    }
}
