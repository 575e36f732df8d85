/*
 * Sending contract layered on the shared login lifecycle, with one current and one deprecated send
 * overload.
 */
package email.freemail.api.mail;

import email.freemail.api.mail.entities.MailMessage;
import email.freemail.api.mail.entities.User;

import java.util.List;

public interface MailSender extends Mail {

    boolean send(MailMessage simpleMessage);

    @Deprecated
    boolean send(MailMessage simpleMessage, List<User> cc, List<User> bcc);
}
