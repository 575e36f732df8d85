/*
 * Declares the store's contract in two styles. Observable methods return results that appear only
 * once subscribed. In them, Optional marks answers that may be absent: a last sync date, an
 * account, an updated message. Plain methods return at once, and many report success as a boolean.
 * Messages are mostly addressed by folder plus mail id; observeMessageByMailId takes the id alone.
 */
package store;

import app.mail.model.ContactChip;
import app.mail.model.ContactInfo;
import app.mail.model.MailAccount2;
import app.mail.model.MailMessage2;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

import repository.Optional;

/**
 * The mail store as RoomMailRepository keeps it in the local database: messages by folder and
 * mail id, accounts (one of them the default), folders, friends and contacts. Observable methods
 * do their work when subscribed; the others run on the calling thread.
 */
public interface MailStore {

    Observable<List<MailMessage2>> observeMarkedMessages();

    MailMessage2 findMessage(String folder, String mailId);

    Date getLastSyncDate(long accountId, String folder);

    Observable<Boolean> deleteAllData();

    Observable<Boolean> saveMessage(MailMessage2 message);

    /**
     * RxJava 2 observables cannot emit null, so a folder with no sync date yet is reported as an
     * empty Optional rather than as null.
     */
    Observable<Optional<Date>> observeLastSyncDate(String folder);

    Observable<Boolean> updateAccountSettings(String email, String displayName, String password);

    /**
     * Three ways to store a list of messages: tied to an account login, through an Observable, or
     * directly on the calling thread as saveMessages does.
     */
    Observable<List<MailMessage2>> saveMessagesForLogin(String login, List<MailMessage2> messages);

    Observable<List<MailMessage2>> saveMessagesAsync(List<MailMessage2> messages);

    List<MailMessage2> saveMessages(List<MailMessage2> messages);

    @Deprecated
    Long insertAccount(MailAccount2 account);

    Observable<Boolean> removeMessageRecord(String folder, String mailId);

    Observable<Long> setDefaultAccount(MailAccount2 account);

    /**
     * The Optional lets a message with no stored row be reported as empty instead of as an error.
     */
    Observable<Optional<MailMessage2>> updateMessageIfExists(MailMessage2 message);

    Observable<Boolean> removeAccount(String login);

    Observable<MailMessage2> observeMessage(String folder, String mailId);

    Observable<Boolean> updateMessageFolder(String folder, String newFolder, String mailId);

    Observable<Boolean> insertMessages(List<MailMessage2> messages);

    boolean updateMessage(MailMessage2 message);

    MailAccount2 getAccount();

    Observable<List<MailAccount2>> observeAccounts();

    Observable<Boolean> addFolders(List<String> folders);

    Observable<Boolean> removeFriend(String email);

    Observable<Boolean> toggleSeen(String folder, String mailId);

    Observable<List<ContactChip>> observeContacts();

    Observable<ContactChip> observeFriend(String email);

    Observable<Boolean> moveToTrash(String folder, String mailId);

    Observable<MailMessage2> observeMessageByMailId(String mailId);

    Observable<Boolean> addMissingContacts(List<ContactInfo> contacts);

    Observable<Boolean> hasAccount();

    Observable<Optional<MailAccount2>> observeAccount(String login);

    Observable<Boolean> toggleFlagged(String folder, String mailId);

    Observable<List<MailMessage2>> observeFolderMessages(String folder);

    Observable<List<MailMessage2>> observeMessagesWithAttachments();

    Observable<List<String>> getFolderNames();

    /**
     * Spam and trash each come in two overloads, one taking a single mail id and one taking a list
     * of ids, all from one folder.
     */
    boolean toDislike(String folder, List<String> mailIds);

    boolean toDislike(String folder, String mailId);

    boolean clearFolder(String fromFolder);

    boolean clearFolderToTrash(String fromFolder);

    Observable<List<MailAccount2>> observeAccountList();

    Observable<List<String>> observeFolderNames();

    Observable<Optional<MailAccount2>> observeCurrentAccount();

    boolean toTrash(String folder, String mailId);

    boolean toTrash(String folder, List<String> mailIds);

    Observable<List<MailMessage2>> observeInboxUnread();

    Observable<List<MailMessage2>> observeMessagesSince(String folder, Date since);
}
