package email.freemail.api.mail.entities;

/**
 * <b>Description:</b>
 * <p>
 * A file of a message: a fetched one has a name and size, one to send a local path
 * </p>
 */
public class Attachment {
    public String name;
    public String path = "";
    public int size;

    public Attachment(String name, int size) {
        this.name = name;
        this.size = size;
    }

    public String getPath() {
        return path;
    }
}
