/*
 * A JavaMail MimeMessage that replaces the default Message-ID with a random UUID at the account's
 * host. JavaMail calls updateMessageID from saveChanges.
 */
package email.freemail.api.mail;

import java.util.UUID;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

/**
 * A MimeMessage whose Message-ID names the account's host.
 */
public class CustomMimeMessage extends MimeMessage {
    public final String mHost;

    public CustomMimeMessage(Session session, String host) {
        super(session);
        mHost = host;
    }

    @Override
    protected void updateMessageID() throws MessagingException {
        // With host H this writes "<uuid@H>". A new UUID is drawn on every call, so each
        // saveChanges produces a different id.
        setHeader("Message-ID", "<" + UUID.randomUUID() + "@" + mHost + ">");
    }
}
