/*
 * Implements the merged settings and mail-store contract by delegating to two collaborators fixed
 * at construction, and the forwarding defaults in EmailRepository reach these implementations.
 * Nearly every method passes its arguments and result through unchanged; observeMessagesSince is
 * the one that chooses between two store queries. Some settings calls go through
 * SharedPreferencesSettings methods, while others read its preferences or write its editor
 * directly under short keys, so readers and writers of one key must agree on it. Settings work
 * that returns an Observable is wrapped in fromCallable and runs on subscription, not when the
 * method is called.
 */
package repository;

import email.freemail.client.R;

import app.mail.model.ContactChip;
import app.mail.model.ContactInfo;
import app.mail.model.MailAccount2;
import app.mail.model.MailMessage2;

import store.MailStore;

import settings.SharedPreferencesSettings;

import io.reactivex.Observable;

import com.google.gson.Gson;

import model.Account;
import model.MailLogin;
import model.FolderCount;

import java.util.Date;
import java.util.List;

/**
 * Preference reads and writes go to local; mail, folder and label operations are passed unchanged
 * to mailStore.
 */
public class EmailRepositoryImpl implements EmailRepository {

    /**
     * Settings store. Besides calling its methods, this class reads local.preferences and writes
     * local.editor under the keys i_n_s_r_d, a_h_s_d, provider_a_i, c_m_s and rm_id.
     */
    public final SharedPreferencesSettings local;
    /**
     * Receives the message, contact and folder-name calls and most account calls; saveAccount and
     * the folder counts go to local instead.
     */
    public final MailStore mailStore;

    /**
     * The argument order is mailStore then local, the reverse of the field order.
     */
    public EmailRepositoryImpl(MailStore mailStore, SharedPreferencesSettings local) {
        this.local = local;
        this.mailStore = mailStore;
    }

    @Override
    public Observable<List<MailMessage2>> observeMarkedMessages() {
        return mailStore.observeMarkedMessages();
    }

    @Override
    public Observable<List<MailMessage2>> observeMessagesWithAttachments() {
        return mailStore.observeMessagesWithAttachments();
    }

    @Override
    public void incrementMessageCount() {
        // Counts up through local's own method, while getMessageCount and resetMessageCount use
        // the c_m_s key directly.
        local.incrementMessageCount();
    }

    @Override
    public void resetIntroShown() {
        // EmailRepository.refresh lands here. Storing false under the key that isIntroPending
        // reads, with a default of true, makes isIntroPending report false from then on.
        local.editor.putBoolean("i_n_s_r_d", false);
        local.editor.commit();
    }

    @Override
    public MailAccount2 getAccount() {
        return mailStore.getAccount();
    }

    @Override
    public Observable<Boolean> deleteAllData() {
        // EmailRepository.logout lands here; only the store is asked to delete, and this method
        // clears nothing in local.
        return mailStore.deleteAllData();
    }

    @Override
    public int getSentCount() {
        // Returns 0 until an int is stored under a_h_s_d; increments go through
        // local.addSentCount, not through this class's editor.
        return local.preferences.getInt("a_h_s_d", 0);
    }

    @Override
    public boolean isIntroPending() {
        // True until resetIntroShown stores false; no method in this class writes true back to
        // this key.
        return local.preferences.getBoolean("i_n_s_r_d", true);
    }

    @Override
    public MailMessage2 findMessage(String folder, String mailId) {
        return mailStore.findMessage(folder, mailId);
    }

    @Override
    public Long insertAccount(MailAccount2 account) {
        return mailStore.insertAccount(account);
    }

    @Override
    public Date getLastSyncDate(long accountId, String folder) {
        // Synchronous read, reached from EmailRepository.lastSyncDate; observeLastSyncDate is the
        // observable form and takes only a folder.
        return mailStore.getLastSyncDate(accountId, folder);
    }

    @Override
    public Observable<Boolean> saveMessage(MailMessage2 message) {
        return mailStore.saveMessage(message);
    }

    @Override
    public String getEmailSignature() {
        // The key is resolved from a string resource through local's context on each call, and
        // when nothing is stored the signature comes back empty.
        return local.getStringPref(local.context.getResources().getString(R.string.pref_key_email_signature), "");
    }

    @Override
    public Observable<Optional<Date>> observeLastSyncDate(String folder) {
        // EmailRepository.loadLastSyncDate forwards here. An Observable cannot emit null, so
        // absence is carried by the Optional wrapper rather than by null.
        return mailStore.observeLastSyncDate(folder);
    }

    @Override
    public Observable<Boolean> updateAccountSettings(String email, String displayName, String password) {
        return mailStore.updateAccountSettings(email, displayName, password);
    }

    @Override
    public Observable<Boolean> startProviderTrial() {
        // The method reference is not run now; startProviderTrialNow runs only when the loader
        // invokes the callable.
        return Observable.fromCallable(local::startProviderTrialNow);
    }

    @Override
    public Observable<List<MailMessage2>> observeMessagesSince(String folder, Date since) {
        // A null date means no lower bound. For example, a null since with folder f returns
        // mailStore.observeFolderMessages(f), exactly what observeFolderMessages(f) returns.
        if (since == null) {
            return mailStore.observeFolderMessages(folder);
        }

        // When a date is given, filtering by it is left entirely to the store's query.
        return mailStore.observeMessagesSince(folder, since);
    }

    @Override
    public Observable<List<MailMessage2>> saveMessagesForLogin(String login, List<MailMessage2> messages) {
        // Reached from EmailRepository.storeMails, which swaps its arguments into login first and
        // list second.
        return mailStore.saveMessagesForLogin(login, messages);
    }

    @Override
    public Observable<List<MailMessage2>> saveMessagesAsync(List<MailMessage2> messages) {
        // storeAndFilterNew, saveMails and storeNewMails in EmailRepository all reach this one
        // store call with the same list.
        return mailStore.saveMessagesAsync(messages);
    }

    @Override
    public Observable<Boolean> isProviderPromptDue() {
        // Deferred like startProviderTrial; checkProviderPromptDue is not called until the callable
        // runs.
        return Observable.fromCallable(local::checkProviderPromptDue);
    }

    @Override
    public void addSentCount(int count) {
        // Adds through local's method, while getSentCount reads the a_h_s_d key directly.
        local.addSentCount(count);
    }

    @Override
    public void saveMailLogin(MailLogin login) {
        // Stored through local; takeMailLogin at the end of this class is the matching read, also
        // through local.
        local.saveMailLogin(login);
    }

    @Override
    public List<MailMessage2> saveMessages(List<MailMessage2> messages) {
        // Synchronous form: the store's list comes back directly rather than wrapped in an
        // Observable.
        return mailStore.saveMessages(messages);
    }

    @Override
    public void markProviderActivated() {
        // Only ever sets provider_a_i to true; no method in this class writes false to this key or
        // reads it.
        local.editor.putBoolean("provider_a_i", true);
        local.editor.commit();
    }

    @Override
    public Observable<Long> setDefaultAccount(MailAccount2 account) {
        return mailStore.setDefaultAccount(account);
    }

    @Override
    public Observable updateMessageIfExists(MailMessage2 message) {
        // The store's raw Observable is passed on, so callers get no element type from it.
        return mailStore.updateMessageIfExists(message);
    }

    @Override
    public Observable<Boolean> removeFriend(String email) {
        return mailStore.removeFriend(email);
    }

    @Override
    public Observable<MailMessage2> observeMessage(String folder, String mailId) {
        return mailStore.observeMessage(folder, mailId);
    }

    /**
     * The order is source folder, then target folder, then id; EmailRepository.moveMessage(folder,
     * mailId, toFolder) reorders its arguments into this order.
     */
    @Override
    public Observable<Boolean> updateMessageFolder(String folder, String newFolder, String mailId) {
        return mailStore.updateMessageFolder(folder, newFolder, mailId);
    }

    @Override
    public void resetMessageCount() {
        // EmailRepository.resetNotifications lands here. Zeroing c_m_s makes getMessageCount
        // return 0 until the count is raised again.
        local.editor.putInt("c_m_s", 0);
        local.editor.commit();
    }

    @Override
    public void incrementLaunchCount() {
        // Launch-count reads and writes both go through local's methods, unlike the sent and
        // message counts, whose reads use keys directly.
        local.incrementLaunchCount();
    }

    @Override
    public int getMessageCount() {
        // Reads the key that resetMessageCount zeroes and returns 0 when nothing is stored, so
        // right after resetMessageCount it returns 0 whatever came before.
        return local.preferences.getInt("c_m_s", 0);
    }

    @Override
    public int getLaunchCount() {
        return local.getLaunchCount();
    }

    @Override
    public Observable<Account> takeRemovedId() {
        // takeRemovedIdNow runs only when the loader invokes the callable, not at this call.
        return Observable.fromCallable(local::takeRemovedIdNow);
    }

    @Override
    public void saveRemovedId(Account removedId) {
        // A fresh Gson turns the Account into a JSON string that is stored under rm_id, and a null
        // Account becomes the text null.
        String json = new Gson().toJson(removedId);
        local.editor.putString("rm_id", json);
        local.editor.commit();
    }

    @Override
    public Observable<Integer> getFolderCount(String folderName) {
        // The name is captured by the lambda; findFolderCount runs only when the loader calls it.
        return Observable.fromCallable(() -> local.findFolderCount(folderName));
    }

    @Override
    public Observable<List<FolderCount>> saveFolders(List<FolderCount> folders) {
        // The list is captured as passed, and persistFolders runs only when the loader calls it.
        return Observable.fromCallable(() -> local.persistFolders(folders));
    }

    @Override
    public Observable<Boolean> moveToTrash(String folder, String mailId) {
        // EmailRepository.moveMessageToTrash lands here; toTrash below is the synchronous boolean
        // variant.
        return mailStore.moveToTrash(folder, mailId);
    }

    @Override
    public Observable<Boolean> insertMessages(List<MailMessage2> messages) {
        return mailStore.insertMessages(messages);
    }

    @Override
    public boolean updateMessage(MailMessage2 message) {
        return mailStore.updateMessage(message);
    }

    @Override
    public boolean clearFolder(String folder) {
        return mailStore.clearFolder(folder);
    }

    @Override
    public boolean clearFolderToTrash(String folder) {
        return mailStore.clearFolderToTrash(folder);
    }

    @Override
    public Observable<List<MailAccount2>> observeAccounts() {
        // EmailRepository.getAccounts lands here; observeAccountList is a separate store query.
        return mailStore.observeAccounts();
    }

    @Override
    public Observable<Boolean> removeAccount(String login) {
        return mailStore.removeAccount(login);
    }

    @Override
    public Observable<Boolean> removeMessageRecord(String folder, String mailId) {
        return mailStore.removeMessageRecord(folder, mailId);
    }

    @Override
    public Observable<Boolean> addFolders(List<String> folders) {
        return mailStore.addFolders(folders);
    }

    @Override
    public Observable<List<ContactChip>> observeContacts() {
        return mailStore.observeContacts();
    }

    @Override
    public Observable<ContactChip> observeFriend(String email) {
        // EmailRepository.loadContactChip lands here.
        return mailStore.observeFriend(email);
    }

    @Override
    public Observable<Boolean> toggleFlagged(String folder, String mailId) {
        // EmailRepository.toggleStarred lands here.
        return mailStore.toggleFlagged(folder, mailId);
    }

    @Override
    public Observable<Boolean> hasAccount() {
        return mailStore.hasAccount();
    }

    @Override
    public Observable<MailMessage2> observeMessageByMailId(String mailId) {
        return mailStore.observeMessageByMailId(mailId);
    }

    @Override
    public Observable<Boolean> saveAccount(String username, String password) {
        // Unlike the other account methods, this one goes to local and returns local's Observable
        // as it is.
        return local.saveAccount(username, password);
    }

    @Override
    public Observable<Boolean> addMissingContacts(List<ContactInfo> contacts) {
        return mailStore.addMissingContacts(contacts);
    }

    @Override
    public Observable<Optional<MailAccount2>> observeAccount(String login) {
        return mailStore.observeAccount(login);
    }

    @Override
    public Observable<Boolean> toggleSeen(String folder, String mailId) {
        // EmailRepository.updateSeenState lands here.
        return mailStore.toggleSeen(folder, mailId);
    }

    @Override
    public Observable<List<MailMessage2>> observeFolderMessages(String folder) {
        return mailStore.observeFolderMessages(folder);
    }

    @Override
    public Observable<List<MailMessage2>> observeInboxUnread() {
        return mailStore.observeInboxUnread();
    }

    /**
     * The install-id check and generateInstallId both go through local's methods.
     */
    @Override
    public boolean isInstallIdMissing() {
        return local.isInstallIdMissing();
    }

    @Override
    public boolean isVibrateEnabled() {
        return local.isVibrateEnabled();
    }

    @Override
    public Observable<List<String>> getFolderNames() {
        return mailStore.getFolderNames();
    }

    @Override
    public void generateInstallId() {
        local.generateInstallId();
    }

    @Override
    public Observable<List<MailAccount2>> observeAccountList() {
        return mailStore.observeAccountList();
    }

    @Override
    public boolean isNotificationEnabled() {
        return local.isNotificationEnabled();
    }

    @Override
    public boolean toDislike(String folder, String mailId) {
        // Single-id form; the boolean returned is the store's own result.
        return mailStore.toDislike(folder, mailId);
    }

    @Override
    public boolean toDislike(String folder, List<String> mailIds) {
        // The whole id list goes to the store in one call rather than one call per id.
        return mailStore.toDislike(folder, mailIds);
    }

    @Override
    public boolean toTrash(String folder, String mailId) {
        return mailStore.toTrash(folder, mailId);
    }

    @Override
    public boolean toTrash(String folder, List<String> mailIds) {
        return mailStore.toTrash(folder, mailIds);
    }

    @Override
    public boolean isNotificationSoundEnabled() {
        return local.isNotificationSoundEnabled();
    }

    @Override
    public boolean isDarkThemeEnabled() {
        return local.isDarkThemeEnabled();
    }

    @Override
    public Observable<List<String>> observeFolderNames() {
        // EmailRepository.getFolders lands here; getFolderNames is a separate store method.
        return mailStore.observeFolderNames();
    }

    @Override
    public Observable<Optional<MailAccount2>> observeCurrentAccount() {
        return mailStore.observeCurrentAccount();
    }

    @Override
    public MailLogin takeMailLogin() {
        // Read counterpart of saveMailLogin, also handled by local.
        return local.takeMailLogin();
    }
}
