package model;

/**
 * Login pair kept as JSON under the preference "m_id".
 */
public class MailLogin {
    public String username;
    public String password;

    public MailLogin(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
