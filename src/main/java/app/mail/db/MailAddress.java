package app.mail.db;

/**
 * Address model of a mail message participant
 */
public class MailAddress {

    public String name = "";
    public String email;

    /**
     * Overwrites the "" default for name with whatever is passed, including null.
     */
    public MailAddress(String name, String email) {
        this.name = name;
        this.email = email;
    }

}
