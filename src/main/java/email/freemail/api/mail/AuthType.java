package email.freemail.api.mail;

/**
 * How a protocol authenticates. MailProperties writes toString() as "mail.P.auth.mechanisms", so
 * each constant gives a JavaMail mechanism list.
 */
public enum AuthType {
    STANDARD("LOGIN PLAIN");

    public final String mechanisms;

    AuthType(String mechanisms) {
        this.mechanisms = mechanisms;
    }

    @Override
    public String toString() {
        return mechanisms;
    }
}
