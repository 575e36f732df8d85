package converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import model.Message2;

import java.util.ArrayList;
import java.util.List;

/**
 * Folder counts as a JSON array, for the preferences.
 */
public final class Message2Converter {

    public static String serialize(List<Message2> folders) {
        return new Gson().toJson(folders);
    }

    public static List<Message2> deserialize(String value) {
        return new Gson().fromJson(value, new TypeToken<ArrayList<Message2>>() {}.getType());
    }
}
