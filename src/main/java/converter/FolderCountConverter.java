/*
 * Converts folder counts to a Gson JSON array and back, for preference storage rather than Room.
 * Neither direction substitutes anything for null.
 */
package converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import model.FolderCount;

import java.util.ArrayList;
import java.util.List;

/**
 * Folder counts as a JSON array, for the preferences.
 */
public final class FolderCountConverter {

    public static String serialize(List<FolderCount> folders) {
        return new Gson().toJson(folders);
    }

    public static List<FolderCount> deserialize(String value) {
        // Null or empty input gives null, not an empty list.
        return new Gson().fromJson(value, new TypeToken<ArrayList<FolderCount>>() {}.getType());
    }
}
