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
 * Incoming side. Operations address folders by name and messages by UID strings.
 */
public interface MailStealer extends Mail {
    /**
     * Varargs, so one call can append several messages to the same folder.
     */
    void appendToFolder(String folderName, Message... mime);

    void clearFolder(String folderName);

    void clearFolderToTrash(String currentFolderName);

    int countNotSeen();

    List<CountByFolder> extractStatisticByFolders(String... folders);

    /**
     * Returns messages for the given UIDs within one folder.
     */
    List<Message> fetch(String folderName, List<String> userUIDs) throws LoginException;

    List<Message> fetchAll(String folderName) throws MessagingException;

    List<Message> fetchAll(String folderName, int limit) throws MessagingException;

    List<Message> fetchAllByBeforeDate(String folderName, Date beforeDate);

    List<Message> fetchAllByDate(String folderName, Date sinceDate);

    List<Message> fetchAllByDate(String folderName, Date sinceDate, int limit);

    List<String> fetchAllFolders();

    List<Message> fetchByBeforeMail(String folderName, String beforeUserId);

    int getMessagesCount(String folderName) throws LoginException;

    InputStream loadAttachmentByName(String folderName, String userId, String attachmentName)
            throws LoginException, MessagingException, IOException;

    boolean markMailAsReadied(String folderName, String messageUid);

    boolean moveTo(String currentFolder, String userUID, String targetFolderName)
            throws LoginException;

    boolean remove(String folderName, String userUid) throws LoginException;

    boolean remove(String folderName, List<String> userUIDs) throws LoginException;

    Message searchById(String folderName, String messageUid) throws LoginException;

    boolean toDislike(String folderName, String userUID) throws LoginException;

    boolean toDislike(String folderName, List<String> userUIDs) throws LoginException;

    /**
     * May throw any exception, unlike the other operations here.
     */
    boolean toDraft(MailMessage message) throws Exception;

    boolean toLike(String folderName, String userUID) throws LoginException;

    boolean toTrash(String folderName, String userUID) throws LoginException;

    boolean toTrash(String folderName, List<String> userUIDs) throws LoginException;

    boolean undoFromTrash(String currentFolderName, String userUID)
            throws LoginException, MessagingException;

    /**
     * Update message.
     *
     * @param message
     */
    void update(Message message) throws MessagingException;

    boolean verifyAccount();

    boolean changeSeenState(String folderName, String userUID) throws LoginException;
}
