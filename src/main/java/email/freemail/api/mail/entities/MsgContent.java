package email.freemail.api.mail.entities;

/**
 * <b>Description:</b>
 * <p>
 * One textual part of a message: its MIME type and its text
 * </p>
 */
public class MsgContent {
    public String type;
    public String content;

    public MsgContent(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
