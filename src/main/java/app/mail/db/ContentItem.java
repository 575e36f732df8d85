package app.mail.db;

/**
 * Name/value pair stored in the contents of a mail message
 */
public class ContentItem {

    /**
     * Both fields default to "", so the no-arg constructor gives non-null values.
     */
    public String name = "";
    public String value = "";

    public ContentItem() {
    }

    public ContentItem(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
