package app.mail.mapping;

import app.mail.folder.MessageParser;
import app.mail.model.Attachment2;
import app.mail.model.MailAccount2;
import app.mail.model.MailMessage2;
import app.mail.model.Mailbox;
import app.mail.model.MessageContent;
import app.mail.model.Recipient;

import email.freemail.api.mail.MailSenderSingleton;
import email.freemail.api.mail.MailStealer;
import email.freemail.api.mail.MailStealerSingleton;
import email.freemail.api.mail.entities.Attachment;
import email.freemail.api.mail.entities.MailAccount;
import email.freemail.api.mail.entities.MailMessage;
import email.freemail.api.mail.entities.MsgContent;
import email.freemail.api.mail.entities.User;

import io.reactivex.Observable;

import repository.EmailRepository;
import repository.Optional;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.MessagingException;

/**
 * The app's way to the mail server. Each call turns the app's models into the api ones, runs the
 * receiving or sending manager of the account and turns what comes back into app models. Calls
 * that name no account use the repository's current account. Every Observable does its work
 * when subscribed.
 */
public class AccountValidator {

    public final EmailRepository repository;
    public final MessageParser parser = new MessageParser();
    /**
     * Folder and ids of what the last fetchMails found, for downloadMessages.
     */
    public String pendingFolder;
    public List<String> pendingIds = new ArrayList<>();

    public AccountValidator(EmailRepository repository) {
        this.repository = repository;
    }

    public static MailAccount toMailAccount(MailAccount2 account) {
        return new MailAccount(account.login, account.password, account.host,
                account.incomingProtocol, account.outgoingProtocol);
    }

    private static List<User> toUsers(List<Recipient> recipients) {
        List<User> users = new ArrayList<>();
        if (recipients != null) {
            for (Recipient recipient : recipients) {
                users.add(new User(recipient.name, recipient.email));
            }
        }
        return users;
    }

    /**
     * The account is the sender. Attachments are sent from their local paths.
     */
    public static MailMessage toMailMessage(MailMessage2 mail, MailAccount2 account) {
        MailMessage message = new MailMessage();
        message.setFolder(mail.folder);
        message.setMailId(mail.mailId);
        message.setSubject(mail.subject);
        List<User> senders = new ArrayList<>();
        senders.add(new User(account.displayName, account.login));
        message.setSenders(senders);
        message.setRecipients(toUsers(mail.recipients));
        message.setCc(toUsers(mail.cc));
        message.setBcc(toUsers(mail.bcc));
        for (MessageContent content : mail.contents) {
            message.getContents().add(new MsgContent(content.type, content.content));
        }
        if (mail.attachments != null) {
            for (Attachment2 attachment2 : mail.attachments) {
                Attachment attachment = new Attachment(attachment2.name, (int) attachment2.size);
                attachment.path = attachment2.path;
                message.getAttachments().add(attachment);
            }
        }
        return message;
    }

    private MailAccount2 account() {
        return repository.getAccount();
    }

    private static MailStealer stealer(MailAccount2 account) throws MessagingException {
        return MailStealerSingleton.getInstance(toMailAccount(account));
    }

    private List<MailMessage2> parse(MailAccount2 account, List<Message> messages, boolean withBody) throws Exception {
        List<MailMessage2> mails = new ArrayList<>();
        for (Message message : messages) {
            MailMessage2 mail = parser.parseMessage(account, message, withBody, false);
            mail.accountId = account.accountId;
            mails.add(mail);
        }
        return mails;
    }

    /**
     * true when the server takes the login and password, false when it refuses them; an error
     * when the server cannot be reached.
     */
    public Observable<Boolean> verifyAccount(MailAccount2 account) {
        return Observable.fromCallable(() -> {
            try {
                return stealer(account).verifyAccount();
            } catch (AuthenticationFailedException e) {
                return false;
            }
        });
    }

    /**
     * The names of all the folders of the current account.
     */
    public Observable<List<String>> fetchFolders() {
        return Observable.fromCallable(() -> stealer(account()).fetchAllFolders());
    }

    /**
     * Sends from the current account; the server keeps a copy in the sent folder.
     */
    public Observable<Boolean> sendMail(MailMessage2 mail) {
        return Observable.fromCallable(() -> {
            MailAccount2 account = account();
            return MailSenderSingleton.getInstance(toMailAccount(account)).send(toMailMessage(mail, account));
        });
    }

    /**
     * Appends the message to the current account's draft folder.
     */
    public Observable<Boolean> toDraft(MailMessage2 mail) {
        return Observable.fromCallable(() -> {
            MailAccount2 account = account();
            return stealer(account).toDraft(toMailMessage(mail, account));
        });
    }

    /**
     * The folder's messages received since the date (all of them without a date), with bodies.
     */
    public Observable<List<MailMessage2>> fetchNewMails(MailAccount2 account, String folder, Date since) {
        return Observable.fromCallable(() -> {
            MailStealer stealer = stealer(account);
            synchronized (stealer) {
                return parse(account, stealer.fetchAllByDate(folder, since), true);
            }
        });
    }

    /**
     * As fetchNewMails, with the login of the account the messages belong to.
     */
    public Observable<Mailbox> fetchMailbox(MailAccount2 account, String folder, Date since) {
        return fetchNewMails(account, folder, since).map(messages -> new Mailbox(account.login, messages));
    }

    /**
     * Headers of at most {@code count} of the newest messages received since the date; their
     * bodies come with the next downloadMessages.
     */
    public Observable<List<MailMessage2>> fetchMails(String folder, Date since, int count) {
        return Observable.fromCallable(() -> {
            MailAccount2 account = account();
            MailStealer stealer = stealer(account);
            List<MailMessage2> mails;
            synchronized (stealer) {
                mails = parse(account, stealer.fetchAllByDate(folder, since, count), false);
            }
            List<String> ids = new ArrayList<>();
            for (MailMessage2 mail : mails) {
                ids.add(mail.mailId);
            }
            pendingFolder = folder;
            pendingIds = ids;
            return mails;
        });
    }

    /**
     * The messages the last fetchMails found, with bodies.
     */
    public Observable<List<MailMessage2>> downloadMessages() {
        return Observable.fromCallable(() -> {
            if (pendingIds.isEmpty()) {
                return new ArrayList<MailMessage2>();
            }
            MailAccount2 account = account();
            MailStealer stealer = stealer(account);
            synchronized (stealer) {
                return parse(account, stealer.fetch(pendingFolder, pendingIds), true);
            }
        });
    }

    public Observable<MailMessage2> fetchMessage(String folder, String mailId) {
        return Observable.fromCallable(() -> {
            MailAccount2 account = account();
            MailStealer stealer = stealer(account);
            synchronized (stealer) {
                Message message = stealer.searchById(folder, mailId);
                if (message == null) {
                    throw new MessagingException("No message " + mailId + " in " + folder);
                }
                return parse(account, Collections.singletonList(message), true).get(0);
            }
        });
    }

    /**
     * An empty Optional when the message has no attachment of that name.
     */
    public Observable<Optional<InputStream>> fetchAttachment(String folder, String mailId, String name) {
        return Observable.fromCallable(() -> new Optional<>(stealer(account()).loadAttachmentByName(folder, mailId, name)));
    }

    public Observable<Boolean> markSeen(String folder, String mailId) {
        return Observable.fromCallable(() -> stealer(account()).markMailAsRead(folder, mailId));
    }

    /**
     * Whether the message is seen after the change.
     */
    public Observable<Boolean> changeSeenState(String folder, String mailId) {
        return Observable.fromCallable(() -> stealer(account()).changeSeenState(folder, mailId));
    }

    public Observable<Boolean> moveToTrash(String folder, String mailId) {
        return Observable.fromCallable(() -> stealer(account()).toTrash(folder, mailId));
    }

    public Observable<Boolean> dislike(String folder, String mailId) {
        return Observable.fromCallable(() -> stealer(account()).toDislike(folder, mailId));
    }

    /**
     * Deletes the message from the folder for good.
     */
    public Observable<Boolean> remove(String folder, String mailId) {
        return Observable.fromCallable(() -> stealer(account()).remove(folder, mailId));
    }

    public Observable<Boolean> moveTo(String folder, String mailId, String target) {
        return Observable.fromCallable(() -> stealer(account()).moveTo(folder, mailId, target));
    }

    /**
     * The folder's messages that come before the given one, with bodies: the next page of a list.
     */
    public Observable<List<MailMessage2>> fetchMailsBefore(String folder, String mailId) {
        return Observable.fromCallable(() -> {
            MailAccount2 account = account();
            MailStealer stealer = stealer(account);
            synchronized (stealer) {
                return parse(account, stealer.fetchByBeforeMail(folder, mailId), true);
            }
        });
    }

    /**
     * Deletes every message of the folder for good.
     */
    public Observable<Boolean> clearFolder(String folder) {
        return Observable.fromCallable(() -> {
            stealer(account()).clearFolder(folder);
            return true;
        });
    }

    /**
     * Moves every message of the folder to the trash folder.
     */
    public Observable<Boolean> clearFolderToTrash(String folder) {
        return Observable.fromCallable(() -> {
            stealer(account()).clearFolderToTrash(folder);
            return true;
        });
    }
}
