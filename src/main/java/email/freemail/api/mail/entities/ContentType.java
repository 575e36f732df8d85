package email.freemail.api.mail.entities;

/**
 * Content type.
 * <b>Notes:</b>
 * <p>
 * The value is the reference to the content type representation
 */

public enum ContentType {

    TEXT_HTML("text/html"),
    RFC_822("message/rfc822"),
    TEXT_PLAIN("text/plain");

    private ContentType(String type) {
        this.type = type;
    }

    /**
     * MailMessage.getContentAsString compares this MIME string for exact equality with MsgContent
     * types.
     */
    public String type;

    public String getType() {
        return type;
    }


}
