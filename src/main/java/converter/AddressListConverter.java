package converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.mail.db.MailAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of addresses as a JSON array.
 */
public final class AddressListConverter {

    @TypeConverter
    public static String fromAddressList(List<MailAddress> addresses) {
        return new Gson().toJson(addresses == null ? new ArrayList<MailAddress>() : addresses);
    }

    @TypeConverter
    public static List<MailAddress> toAddressList(String value) {
        List<MailAddress> addresses = value == null ? null
                : new Gson().<List<MailAddress>>fromJson(value, new TypeToken<ArrayList<MailAddress>>() {}.getType());
        return addresses == null ? new ArrayList<>() : addresses;
    }

    public static List<MailAddress> toAddresses(String value) {
        return toAddressList(value);
    }
}
