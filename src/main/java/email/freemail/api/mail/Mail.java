/*
 * Lifecycle contract shared by sending and receiving: log in, check connection state, compare
 * account credentials, log out and toggle session debug output.
 */
package email.freemail.api.mail;

import email.freemail.api.mail.entities.MailAccount;

import javax.mail.MessagingException;

public interface Mail {
    boolean login() throws MessagingException;

    boolean isLogin();

    boolean isMatched(MailAccount mailAccount);

    void logOut();

    void setIsDebug(boolean isDebug);
}
