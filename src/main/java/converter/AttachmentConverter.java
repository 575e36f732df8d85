/*
 * Room type converters that store an attachment list as a Gson JSON array and read it back. A null
 * list is written as "[]", and reading always returns a list, never null.
 */
package converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.mail.db.Attachment2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores attachments as a JSON array; no attachments is exactly "[]".
 */
public final class AttachmentConverter {

    @TypeConverter
    public static String fromAttachments(List<Attachment2> attachments) {
        // Swapping null for an empty list keeps Gson from writing the text "null" into the column.
        return new Gson().toJson(attachments == null ? new ArrayList<Attachment2>() : attachments);
    }

    @TypeConverter
    public static List<Attachment2> toAttachments(String value) {
        List<Attachment2> attachments = value == null ? null
                : new Gson().<List<Attachment2>>fromJson(value, new TypeToken<ArrayList<Attachment2>>() {}.getType());
        // A null column or a JSON null both leave attachments null, so either case reads back as
        // an empty list.
        return attachments == null ? new ArrayList<>() : attachments;
    }
}
