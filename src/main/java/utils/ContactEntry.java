package utils;

import java.util.List;

/**
 * A contact read from the device: its name, e-mail addresses and phone numbers.
 */
public class ContactEntry {
    public String name;
    public List<String> emails;
    public List<String> phones;
}
