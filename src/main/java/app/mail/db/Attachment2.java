/*
 * Plain holder of an attachment's name, MIME type and size, all set at construction.
 */
package app.mail.db;

/**
 * Model for mail message attachment
 */
public class Attachment2 {

    public String name;
    public String mimeType;
    public long size;

    public Attachment2(String name, String mimeType, long size) {
        this.name = name;
        this.mimeType = mimeType;
        this.size = size;
    }
}
