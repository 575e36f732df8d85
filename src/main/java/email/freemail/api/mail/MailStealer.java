/*
 * Contract for the receiving side: listing folders, fetching messages with optional limits or date
 * bounds, counting, flagging, moving, removing and appending messages, saving drafts and streaming
 * attachments. Apart from appendToFolder, update and toDraft, the per-message operations name a
 * folder plus one or more message ids rather than taking Message objects. Several methods declare
 * LoginException, MessagingException or IOException, so callers must handle these checked
 * failures.
 */
package email.freemail.api.mail;

import email.freemail.api.mail.entities.CountByFolder;
import email.freemail.api.mail.entities.MailMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.security.auth.login.LoginException;

/**
 * Incoming side. Operations address folders by name and messages by Message-ID strings.
 */
public interface MailStealer extends Mail {
    /**
     * Varargs, so several messages can be appended in one call. The sending side passes a single
     * message, with the folder name from MailFolderMap.getSent.
     */
    void appendToFolder(String folderName, Message... mime);

    void clearFolder(String folderName);

    void clearFolderToTrash(String currentFolderName);

    int countNotSeen();

    /**
     * Varargs list of folder names, with one CountByFolder result type per call.
     */
    List<CountByFolder> extractStatisticByFolders(String... folders);

    /**
     * Returns messages for the given Message-IDs within one folder.
     */
    List<Message> fetch(String folderName, List<String> messageIds) throws LoginException;

    List<Message> fetchAll(String folderName) throws MessagingException;

    List<Message> fetchAll(String folderName, int limit) throws MessagingException;

    List<Message> fetchAllByBeforeDate(String folderName, Date beforeDate);

    List<Message> fetchAllByDate(String folderName, Date sinceDate);

    List<Message> fetchAllByDate(String folderName, Date sinceDate, int limit);

    List<String> fetchAllFolders();

    /**
     * The boundary is given as a message id, unlike the date-based fetch methods above.
     */
    List<Message> fetchByBeforeMail(String folderName, String beforeMessageId);

    int getMessagesCount(String folderName) throws LoginException;

    /**
     * Returns a raw stream for one attachment chosen by name, and declares login, messaging and
     * I/O failures.
     */
    InputStream loadAttachmentByName(String folderName, String messageId, String attachmentName)
            throws LoginException, MessagingException, IOException;

    boolean markMailAsRead(String folderName, String messageId);

    boolean moveTo(String currentFolder, String messageId, String targetFolderName)
            throws LoginException;

    boolean remove(String folderName, String messageId) throws LoginException;

    boolean remove(String folderName, List<String> messageIds) throws LoginException;

    Message searchById(String folderName, String messageId) throws LoginException;

    boolean toDislike(String folderName, String messageId) throws LoginException;

    boolean toDislike(String folderName, List<String> messageIds) throws LoginException;

    /**
     * Takes the app-level MailMessage rather than an id, and declares a plain Exception.
     */
    boolean toDraft(MailMessage message) throws Exception;

    boolean toLike(String folderName, String messageId) throws LoginException;

    boolean toTrash(String folderName, String messageId) throws LoginException;

    boolean toTrash(String folderName, List<String> messageIds) throws LoginException;

    boolean undoFromTrash(String currentFolderName, String messageId)
            throws LoginException, MessagingException;

    /**
     * Update message.
     *
     * @param message
     */
    void update(Message message) throws MessagingException;

    boolean verifyAccount();

    boolean changeSeenState(String folderName, String messageId) throws LoginException;
}
