/*
 * IMAP-side operations on one account's mailbox: login, folder listing, fetching, searching, flag
 * changes, moves, deletes and draft appends. Most operations open a folder read-write through
 * open(), which first closes whatever folder mFolder held. target() instead returns a folder
 * without opening it and creates it on the server when missing. Messages are found by a server
 * search on the Message-ID header. JavaMail failures are either logged with a neutral fallback
 * result or rethrown as LoginException carrying the original as its cause.
 */
package email.freemail.api.mail;

import email.freemail.api.mail.entities.CountByFolder;
import email.freemail.api.mail.entities.MailAccount;
import email.freemail.api.mail.entities.MailMessage;
import email.freemail.api.mail.folder_mapping.MailFolderMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.mail.FetchProfile;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Store;
import javax.mail.URLName;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;
import javax.mail.search.ComparisonTerm;
import javax.mail.search.MessageIDTerm;
import javax.mail.search.ReceivedDateTerm;
import javax.security.auth.login.LoginException;

/**
 * Receives over the account's incoming protocol (IMAP). Messages are addressed by their
 * Message-ID, the id the app stores for each mail. One folder at a time is kept open, so the
 * messages a fetch returns can still load their bodies until the next call.
 */
public class MailStealerManager extends AbstractMailManager implements MailStealer {
    public static final String TAG = MailStealerManager.class.getSimpleName();

    /**
     * The folder left open by the last open() call, or null after closeFolder. At most one folder
     * is held at a time.
     */
    public Folder mFolder;

    public MailStealerManager(MailAccount mailAccount) {
        super(mailAccount);
    }

    @Override
    public boolean login() throws MessagingException {
        // initSession runs before mSession is read.
        initSession();
        MailProtocol protocol = mMailAccount.getInProtocol();
        Store store = mSession.getStore(protocol.getProtocol());
        // A failed connect throws and leaves mStore untouched, because the field is assigned only
        // after connect returns.
        store.connect(protocol.getHost(), protocol.getPort(), mMailAccount.getLogin(),
                mMailAccount.getPassword());
        mStore = store;
        return true;
    }

    @Override
    public synchronized void logOut() {
        // Closes the open folder before the inherited logout, so mFolder is null afterwards.
        closeFolder();
        super.logOut();
    }

    @Override
    public URLName folderUrl(String folderName) {
        MailProtocol protocol = mMailAccount.getInProtocol();
        return new URLName(protocol.getProtocol(), protocol.getHost(), protocol.getPort(),
                folderName, mMailAccount.getLogin(), mMailAccount.getPassword());
    }

    private void closeFolder() {
        try {
            // close(false) does not expunge. Deletions made through delete() have already been
            // expunged.
            if (mFolder != null && mFolder.isOpen()) {
                mFolder.close(false);
            }
        } catch (MessagingException e) {
            MailLogger.e(TAG, e);
        }
        // mFolder is cleared even when close throws, so the next open() does not try to close that
        // folder again.
        mFolder = null;
    }

    /**
     * Closes the folder opened before and opens this one for reading and writing.
     */
    private Folder open(String folderName) throws MessagingException {
        closeFolder();
        // Login happens lazily, whenever isLogin reports no connection.
        if (!isLogin()) {
            login();
        }
        Folder folder = mStore.getFolder(folderName);
        // READ_WRITE is needed for the setFlags, copyMessages and expunge calls made on this
        // folder.
        folder.open(Folder.READ_WRITE);
        mFolder = folder;
        return folder;
    }

    /**
     * A folder that messages go to; it is created when the server lacks it.
     */
    private Folder target(String folderName) throws MessagingException {
        // The folder is left closed. JavaMail appends to a closed folder, reads its counts, and
        // accepts it as a copyMessages target. Because missing folders get created here, each
        // caller of target can create folders on the server.
        if (!isLogin()) {
            login();
        }
        Folder folder = mStore.getFolder(folderName);
        if (!folder.exists()) {
            folder.create(Folder.HOLDS_MESSAGES);
        }
        return folder;
    }

    private static Message[] find(Folder folder, String messageId) throws MessagingException {
        // Zero, one or several messages can match a single Message-ID.
        return folder.search(new MessageIDTerm(messageId));
    }

    /**
     * Loads envelope and flags of all the messages in one round trip.
     */
    private static List<Message> list(Folder folder, Message[] messages) throws MessagingException {
        FetchProfile profile = new FetchProfile();
        profile.add(FetchProfile.Item.ENVELOPE);
        profile.add(FetchProfile.Item.FLAGS);
        // One batched fetch, so envelopes and flags read later need no further round trip per
        // message.
        folder.fetch(messages, profile);
        return new ArrayList<>(Arrays.asList(messages));
    }

    private static LoginException failure(MessagingException e) {
        LoginException error = new LoginException(e.getMessage());
        // LoginException has no constructor that takes a cause, so the cause is attached
        // afterwards.
        error.initCause(e);
        return error;
    }

    private static void delete(Folder folder, Message[] messages) throws MessagingException {
        folder.setFlags(messages, new Flags(Flags.Flag.DELETED), true);
        // Expunging right after flagging removes the messages at once. Their Message objects are
        // expunged too and must not be read again.
        folder.expunge();
    }

    @Override
    public synchronized void appendToFolder(String folderName, Message... mime) {
        try {
            // Failures are only logged, so the caller gets no sign that the append failed.
            target(folderName).appendMessages(mime);
        } catch (MessagingException e) {
            MailLogger.e(TAG, e);
        }
    }

    @Override
    public synchronized void clearFolder(String folderName) {
        try {
            Folder folder = open(folderName);
            delete(folder, folder.getMessages());
        } catch (MessagingException e) {
            MailLogger.e(TAG, e);
        }
    }

    @Override
    public synchronized void clearFolderToTrash(String currentFolderName) {
        try {
            Folder folder = open(currentFolderName);
            Message[] messages = folder.getMessages();
            // The copy comes before the delete. If copying throws, the delete is skipped and every
            // message stays in the folder.
            folder.copyMessages(messages, target(MailFolderMap.getTrash()));
            delete(folder, messages);
        } catch (MessagingException e) {
            MailLogger.e(TAG, e);
        }
    }

    @Override
    public synchronized int countNotSeen() {
        try {
            // Only the inbox is counted, and a failure returns 0, the same as no unread mail.
            return target(MailFolderMap.getInbox()).getUnreadMessageCount();
        } catch (MessagingException e) {
            MailLogger.e(TAG, e);
            return 0;
        }
    }

    @Override
    public synchronized List<CountByFolder> extractStatisticByFolders(String... folders) {
        List<CountByFolder> counts = new ArrayList<>();
        for (String name : folders) {
            try {
                Folder folder = target(name);
                // A folder that fails is logged and skipped, so the result can be shorter than the
                // names passed. Entries follow the argument order.
                counts.add(new CountByFolder(name, folder.getMessageCount(), folder.getUnreadMessageCount()));
            } catch (MessagingException e) {
                MailLogger.e(TAG, e);
            }
        }
        return counts;
    }

    @Override
    public synchronized List<Message> fetch(String folderName, List<String> messageIds) throws LoginException {
        try {
            Folder folder = open(folderName);
            List<Message> found = new ArrayList<>();
            for (String id : messageIds) {
                // An id with no match adds nothing. An id matching several messages adds all of
                // them, and a repeated id adds its matches again.
                found.addAll(Arrays.asList(find(folder, id)));
            }
            return list(folder, found.toArray(new Message[0]));
        } catch (MessagingException e) {
            throw failure(e);
        }
    }

    @Override
    public synchronized List<Message> fetchAll(String folderName) throws MessagingException {
        Folder folder = open(folderName);
        return list(folder, folder.getMessages());
    }

    /**
     * The newest {@code limit} messages, oldest first.
     */
    @Override
    public synchronized List<Message> fetchAll(String folderName, int limit) throws MessagingException {
        Folder folder = open(folderName);
        int count = folder.getMessageCount();
        if (count == 0 || limit <= 0) {
            return new ArrayList<>();
        }
        // Message numbers are 1-based. With 50 messages and limit 10 this requests 41..50; a limit
        // of 80 is clamped to 1..50.
        return list(folder, folder.getMessages(Math.max(1, count - limit + 1), count));
    }

    @Override
    public synchronized List<Message> fetchAllByBeforeDate(String folderName, Date beforeDate) {
        List<Message> result = new ArrayList<>();
        try {
            Folder folder = open(folderName);
            // The server compares by day, so LE also returns later messages from the same day. The
            // strict before() check removes anything at or after the exact instant.
            for (Message message : list(folder, folder.search(new ReceivedDateTerm(ComparisonTerm.LE, beforeDate)))) {
                if (message.getReceivedDate().before(beforeDate)) {
                    result.add(message);
                }
            }
        } catch (MessagingException e) {
            MailLogger.e(TAG, e);
        }
        return result;
    }

    /**
     * The server searches by day; the exact time is compared here, to the second, which is all
     * the server's received date holds. A null date gives the whole folder.
     */
    @Override
    public synchronized List<Message> fetchAllByDate(String folderName, Date sinceDate) {
        List<Message> result = new ArrayList<>();
        try {
            if (sinceDate == null) {
                // This path runs inside the try block, so a failure in fetchAll is logged and the
                // empty list is returned.
                return fetchAll(folderName);
            }
            Folder folder = open(folderName);
            // The date is cut to whole seconds: 12:00:05.750 becomes 12:00:05.000, so a message
            // received at 12:00:05 is not lost to the milliseconds.
            Date since = new Date(sinceDate.getTime() / 1000 * 1000);
            for (Message message : list(folder, folder.search(new ReceivedDateTerm(ComparisonTerm.GE, since)))) {
                // GE returns whole days, so messages from earlier in the same day are dropped
                // here.
                if (!message.getReceivedDate().before(since)) {
                    result.add(message);
                }
            }
        } catch (MessagingException e) {
            MailLogger.e(TAG, e);
        }
        return result;
    }

    /**
     * At most the newest {@code limit} of the messages received since the date.
     */
    @Override
    public synchronized List<Message> fetchAllByDate(String folderName, Date sinceDate, int limit) {
        List<Message> all = fetchAllByDate(folderName, sinceDate);
        // Keeps the last limit entries: 30 results with limit 10 keep indices 20..29. Limit 0
        // gives an empty list, while a negative limit makes fromIndex exceed size, so subList
        // throws IllegalArgumentException.
        return new ArrayList<>(all.subList(Math.max(0, all.size() - limit), all.size()));
    }

    @Override
    public synchronized List<String> fetchAllFolders() {
        List<String> names = new ArrayList<>();
        try {
            if (!isLogin()) {
                login();
            }
            // list("*") walks the whole hierarchy from the root. Folders that cannot hold messages
            // are skipped, and a failure returns the names gathered so far.
            for (Folder folder : mStore.getDefaultFolder().list("*")) {
                if ((folder.getType() & Folder.HOLDS_MESSAGES) != 0) {
                    names.add(folder.getFullName());
                }
            }
        } catch (MessagingException e) {
            MailLogger.e(TAG, e);
        }
        return names;
    }

    /**
     * All the messages the folder holds before the given one.
     */
    @Override
    public synchronized List<Message> fetchByBeforeMail(String folderName, String beforeMessageId) {
        try {
            Folder folder = open(folderName);
            Message[] found = find(folder, beforeMessageId);
            // Uses the first match's sequence number: number 7 returns messages 1..6, while number
            // 1 or no match returns an empty list.
            if (found.length > 0 && found[0].getMessageNumber() > 1) {
                return list(folder, folder.getMessages(1, found[0].getMessageNumber() - 1));
            }
        } catch (MessagingException e) {
            MailLogger.e(TAG, e);
        }
        return new ArrayList<>();
    }

    @Override
    public synchronized int getMessagesCount(String folderName) throws LoginException {
        try {
            // Counting through target also creates the folder when the server lacks it.
            return target(folderName).getMessageCount();
        } catch (MessagingException e) {
            throw failure(e);
        }
    }

    /**
     * Reads the whole part, so the stream stays readable after the folder closes. Null when the
     * message has no top-level part of that file name.
     */
    @Override
    public synchronized InputStream loadAttachmentByName(String folderName, String messageId, String attachmentName)
            throws LoginException, MessagingException, IOException {
        // Only the first message with this id is examined.
        Message[] found = find(open(folderName), messageId);
        if (found.length == 0 || !found[0].isMimeType("multipart/*")) {
            return null;
        }
        Multipart multipart = (Multipart) found[0].getContent();
        for (int i = 0; i < multipart.getCount(); i++) {
            Part part = multipart.getBodyPart(i);
            // File names are MIME-decoded before an exact, case-sensitive comparison, so an
            // encoded-word name matches its plain form.
            if (part.getFileName() != null && attachmentName.equals(MimeUtility.decodeText(part.getFileName()))) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = part.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    // Copies the part in 8 KB chunks until read returns -1.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
                return new ByteArrayInputStream(bytes.toByteArray());
            }
        }
        return null;
    }

    @Override
    public synchronized boolean markMailAsRead(String folderName, String messageId) {
        try {
            Folder folder = open(folderName);
            Message[] found = find(folder, messageId);
            // An empty match array changes nothing, and the result is then false.
            folder.setFlags(found, new Flags(Flags.Flag.SEEN), true);
            return found.length > 0;
        } catch (MessagingException e) {
            MailLogger.e(TAG, e);
            return false;
        }
    }

    @Override
    public synchronized boolean moveTo(String currentFolder, String messageId, String targetFolderName)
            throws LoginException {
        try {
            Folder folder = open(currentFolder);
            Message[] found = find(folder, messageId);
            if (found.length == 0) {
                return false;
            }
            // Moves every match: copy first, then delete. If the copy throws, the originals stay
            // where they were.
            folder.copyMessages(found, target(targetFolderName));
            delete(folder, found);
            return true;
        } catch (MessagingException e) {
            throw failure(e);
        }
    }

    @Override
    public synchronized boolean remove(String folderName, String messageId) throws LoginException {
        try {
            Folder folder = open(folderName);
            Message[] found = find(folder, messageId);
            // Deletes every message carrying this id and returns false when none matched.
            delete(folder, found);
            return found.length > 0;
        } catch (MessagingException e) {
            throw failure(e);
        }
    }

    @Override
    public synchronized boolean remove(String folderName, List<String> messageIds) throws LoginException {
        boolean removed = true;
        for (String id : messageIds) {
            // &= keeps the loop going after a miss, so every id is tried, and the result is true
            // only if each one matched. A thrown LoginException ends the loop.
            removed &= remove(folderName, id);
        }
        return removed;
    }

    @Override
    public synchronized Message searchById(String folderName, String messageId) throws LoginException {
        try {
            Message[] found = find(open(folderName), messageId);
            // The returned message belongs to the folder now held open, until the next call opens
            // another.
            return found.length > 0 ? found[0] : null;
        } catch (MessagingException e) {
            throw failure(e);
        }
    }

    @Override
    public synchronized boolean toDislike(String folderName, String messageId) throws LoginException {
        return moveTo(folderName, messageId, MailFolderMap.getSpam());
    }

    @Override
    public synchronized boolean toDislike(String folderName, List<String> messageIds) throws LoginException {
        boolean moved = true;
        for (String id : messageIds) {
            moved &= toDislike(folderName, id);
        }
        return moved;
    }

    /**
     * Builds the message as the sender would, flags it as a draft and appends it to the draft
     * folder. Empty address lists are left out.
     */
    @Override
    public synchronized boolean toDraft(MailMessage message) throws Exception {
        // Like login, this runs initSession before mSession is read, but it does not connect the
        // store.
        initSession();
        // A CustomMimeMessage is used so that saveChanges below stamps a Message-ID at the account
        // host.
        MimeMessage mime = new CustomMimeMessage(mSession, mMailAccount.getHost());
        mime.setFrom(extractSender(message));
        // TO is set only for a non-empty list. getRecipients must not return null, or isEmpty
        // throws.
        if (!message.getRecipients().isEmpty()) {
            mime.setRecipients(Message.RecipientType.TO, convert(message.getRecipients()));
        }
        appendCcBcc(mime, message.getCc(), message.getBcc());
        mime.setSubject(message.getSubject());
        // With no attachments the body is plain text; otherwise completeMultipart builds the body
        // from the message and its attachments.
        if (message.getAttachments().isEmpty()) {
            mime.setText(message.getContentAsString());
        } else {
            mime.setContent(completeMultipart(message, message.getAttachments()));
        }
        // DRAFT is set on the local message so the appended server copy carries it.
        mime.setFlag(Flags.Flag.DRAFT, true);
        // saveChanges must run before the append, so the headers and Message-ID are written.
        mime.saveChanges();
        // Any append failure propagates, so true only means the append returned normally.
        target(MailFolderMap.getDraft()).appendMessages(new Message[]{mime});
        return true;
    }

    @Override
    public synchronized boolean toLike(String folderName, String messageId) throws LoginException {
        return moveTo(folderName, messageId, MailFolderMap.getInbox());
    }

    @Override
    public synchronized boolean toTrash(String folderName, String messageId) throws LoginException {
        return moveTo(folderName, messageId, MailFolderMap.getTrash());
    }

    @Override
    public synchronized boolean toTrash(String folderName, List<String> messageIds) throws LoginException {
        boolean moved = true;
        for (String id : messageIds) {
            moved &= toTrash(folderName, id);
        }
        return moved;
    }

    @Override
    public synchronized boolean undoFromTrash(String currentFolderName, String messageId)
            throws LoginException, MessagingException {
        // Always moves to the inbox, whatever folder the message was in before the trash.
        return moveTo(currentFolderName, messageId, MailFolderMap.getInbox());
    }

    /**
     * Replaces the server copy that has the same Message-ID with this message.
     */
    @Override
    public synchronized void update(Message message) throws MessagingException {
        // The message must belong to a folder; that folder's full name is where the replacement
        // goes.
        String folderName = message.getFolder().getFullName();
        String[] id = message.getHeader("Message-ID");
        // The copy is made before the delete, because an expunged original can no longer be read.
        Message copy = new MimeMessage((MimeMessage) message);
        // With no Message-ID header nothing is deleted, and the copy is simply appended.
        if (id != null && id.length > 0) {
            Folder folder = open(folderName);
            // Deletes every server message with this id in that folder, not only the original.
            delete(folder, find(folder, id[0]));
        }
        target(folderName).appendMessages(new Message[]{copy});
    }

    /**
     * Connects anew, so changed credentials are checked.
     */
    @Override
    public synchronized boolean verifyAccount() {
        // logOut drops the folder and store first, so login() opens a fresh connection with the
        // account's current credentials.
        logOut();
        try {
            return login();
        } catch (MessagingException e) {
            MailLogger.e(TAG, e);
            return false;
        }
    }

    /**
     * Turns \Seen on when it was off and off when it was on; returns whether it is now seen.
     */
    @Override
    public synchronized boolean changeSeenState(String folderName, String messageId) throws LoginException {
        try {
            Folder folder = open(folderName);
            Message[] found = find(folder, messageId);
            if (found.length == 0) {
                return false;
            }
            // The new state is the inverse of the first match's current \Seen flag.
            boolean seen = !found[0].isSet(Flags.Flag.SEEN);
            // The state is applied to every match, so duplicates end up in the same state.
            folder.setFlags(found, new Flags(Flags.Flag.SEEN), seen);
            return seen;
        } catch (MessagingException e) {
            throw failure(e);
        }
    }
}
