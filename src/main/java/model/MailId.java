package model;

/**
 * Login pair kept as JSON under the preference "m_id".
 */
public class MailId {
    public String username;
    public String password;

    public MailId(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
