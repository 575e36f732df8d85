package mailservice;

import java.util.List;

import app.mail.model.Attachment2;
import app.mail.model.Recipient;

/**
 * The message a compose screen hands to a mail service, read back from the intent extras.
 */
public class MailDraftData {
    public List<Recipient> recipients;
    public List<Recipient> cc;
    public List<Recipient> bcc;
    public String subject;
    public String content;
    public List<Attachment2> attachments;
    public boolean visible;
}
