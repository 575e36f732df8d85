/*
 * Saves a draft. It assembles the recipients, subject, body and attachments into one MailMessage2
 * aimed at the draft folder, then returns the Observable from AccountValidator.toDraft for the
 * caller to subscribe to.
 */
package draft;

import java.util.List;

import app.mail.folder.MailFolders;
import app.mail.mapping.AccountValidator;
import app.mail.mapping.MailMessageUtils;
import app.mail.model.Attachment2;
import app.mail.model.MailMessage2;
import app.mail.model.Recipient;

import io.reactivex.Observable;

import repository.EmailRepository;

/**
 * Saves a message in the current account's draft folder on the server.
 */
public class DraftMailer {
    public final EmailRepository repository;
    public final AccountValidator syncer;

    public DraftMailer(EmailRepository repository, AccountValidator syncer) {
        this.repository = repository;
        this.syncer = syncer;
    }

    public Observable<Boolean> draft(List<Recipient> to, List<Recipient> cc, List<Recipient> bcc, String subject, String content, List<Attachment2> attachments) {
        // MailFolders.draftFolder() is given as the message's folder, so the message is built as a
        // draft-folder entry before it reaches the validator.
        MailMessage2 mail = MailMessageUtils.createMessageWithRecipients(to, cc, bcc, subject, content, attachments, MailFolders.draftFolder());
        return syncer.toDraft(mail);
    }
}
