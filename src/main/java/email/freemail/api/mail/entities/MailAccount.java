package email.freemail.api.mail.entities;

import email.freemail.api.mail.MailProtocol;

/**
 * <b>Description:</b>
 * <p>
 * Data entity for the credentials and servers of one mail account
 * </p>
 */
public class MailAccount {
    public String login;
    public String password;
    public String host;
    public MailProtocol inProtocol;
    public MailProtocol outProtocol;

    public MailAccount(String login, String password, String host, MailProtocol inProtocol, MailProtocol outProtocol) {
        this.login = login;
        this.password = password;
        this.host = host;
        this.inProtocol = inProtocol;
        this.outProtocol = outProtocol;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public String getHost() {
        return host;
    }

    public MailProtocol getInProtocol() {
        return inProtocol;
    }

    public MailProtocol getOutProtocol() {
        return outProtocol;
    }
}
