package repository;

import email.freemail.client.R;

import app.mail.model.ContactChip;
import app.mail.model.ContactInfo;
import app.mail.model.MailAccount2;
import app.mail.model.MailMessage2;

import store.RemoteStore;

import settings.SharedPreferencesSettings;

import io.reactivex.Observable;

import com.google.gson.Gson;

import model.Account;
import model.MailId;
import model.Message2;

import java.util.Date;
import java.util.List;

/**
 * Preference reads and writes go to local; mail, folder and label operations are passed unchanged
 * to remote.
 */
public class EmailRepositoryImpl implements EmailRepository {

    public final SharedPreferencesSettings local;
    public final RemoteStore remote;

    /**
     * The argument order is remote then local, the reverse of the field order.
     */
    public EmailRepositoryImpl(RemoteStore remote, SharedPreferencesSettings local) {
        this.local = local;
        this.remote = remote;
    }

    @Override
    public Observable<List<MailMessage2>> observeMarkedMessages() {
        return remote.observeMarkedMessages();
    }

    @Override
    public Observable<List<MailMessage2>> observeAttachments() {
        return remote.observeAttachments();
    }

    @Override
    public void incrementMessageCount() {
        local.incrementMessageCount();
    }

    @Override
    public void resetIntroShown() {
        // Writing false here makes isIntroPending return false until the key is written again.
        local.editor.putBoolean("i_n_s_r_d", false);
        // Each preference write here is followed by its own commit.
        local.editor.commit();
    }

    @Override
    public MailAccount2 getAccount() {
        return remote.getAccount();
    }

    @Override
    public Observable<Boolean> deleteAllData() {
        return remote.deleteAllData();
    }

    @Override
    public int getSentCount() {
        // Reads 0 when the key has never been written.
        return local.preferences.getInt("a_h_s_d", 0);
    }

    @Override
    public boolean isIntroPending() {
        // Defaults to true, so the intro counts as pending until resetIntroShown has run.
        return local.preferences.getBoolean("i_n_s_r_d", true);
    }

    @Override
    public MailMessage2 findMessage(String email, String name) {
        return remote.findMessage(email, name);
    }

    @Override
    public Long insertAccount(MailAccount2 folder2) {
        return remote.insertAccount(folder2);
    }

    @Override
    public Date getLastSyncDate(long millis, String defaultValue) {
        return remote.getLastSyncDate(millis, defaultValue);
    }

    @Override
    public Observable<Boolean> saveMessage(MailMessage2 mailMessage2) {
        return remote.saveMessage(mailMessage2);
    }

    @Override
    public String getEmailSignature() {
        // The key name comes from a string resource; an unset signature reads as an empty string.
        return local.getStringPref(local.context.getResources().getString(R.string.pref_key_email_signature), "");
    }

    /**
     * Optional here is repository.Optional from this package, not java.util.Optional.
     */
    @Override
    public Observable<Optional<Date>> observeLastSyncDate(String defaultDate) {
        return remote.observeLastSyncDate(defaultDate);
    }

    @Override
    public Observable<Boolean> updateAccountSettings(String id, String newName, String accountId) {
        return remote.updateAccountSettings(id, newName, accountId);
    }

    @Override
    public Observable<Boolean> startProviderTrial() {
        // The method reference is not run now; startProviderTrialNow runs only when the loader
        // invokes the callable.
        return Observable.fromCallable(local::startProviderTrialNow);
    }

    @Override
    public Observable<List<MailMessage2>> observeMessagesSince(String companyId, Date partnerCode) {
        // With no date, the whole folder listing is returned instead of only messages after that
        // date.
        if (partnerCode == null) {
            return remote.observeFolderMessages(companyId);
        }

        return remote.observeMessagesSince(companyId, partnerCode);
    }

    @Override
    public Observable<List<MailMessage2>> addMessagesToFolder(String billingAddress, List<MailMessage2> partnerCode) {
        return remote.addMessagesToFolder(billingAddress, partnerCode);
    }

    @Override
    public Observable<List<MailMessage2>> saveMessagesAsync(List<MailMessage2> idList) {
        return remote.saveMessagesAsync(idList);
    }

    @Override
    public Observable<Boolean> isProviderPromptDue() {
        // Deferred like startProviderTrial; checkProviderPromptDue is not called until the callable
        // runs.
        return Observable.fromCallable(local::checkProviderPromptDue);
    }

    @Override
    public void addSentCount(int count) {
        local.addSentCount(count);
    }

    @Override
    public void saveMailId(MailId input) {
        local.saveMailId(input);
    }

    @Override
    public List<MailMessage2> saveMessages(List<MailMessage2> validator) {
        return remote.saveMessages(validator);
    }

    @Override
    public void markProviderActivated() {
        // Written as true and committed immediately; no method in this class reads this key.
        local.editor.putBoolean("provider_a_i", true);
        local.editor.commit();
    }

    @Override
    public Observable<Long> deleteAccount(MailAccount2 mailAccount2) {
        return remote.deleteAccount(mailAccount2);
    }

    @Override
    public Observable deleteMessageIfExists(MailMessage2 message) {
        return remote.deleteMessageIfExists(message);
    }

    @Override
    public Observable<Boolean> clearFolderData(String folder) {
        return remote.clearFolderData(folder);
    }

    @Override
    public Observable<MailMessage2> observeMessage(String account, String messageId) {
        return remote.observeMessage(account, messageId);
    }

    @Override
    public Observable<Boolean> updateMessageFolder(String accountId, String folder, String messageId) {
        return remote.updateMessageFolder(accountId, folder, messageId);
    }

    @Override
    public void resetMessageCount() {
        // A reset and a never-written key both read as 0 through getMessageCount.
        local.editor.putInt("c_m_s", 0);
        local.editor.commit();
    }

    @Override
    public void incrementLaunchCount() {
        local.incrementLaunchCount();
    }

    @Override
    public int getMessageCount() {
        return local.preferences.getInt("c_m_s", 0);
    }

    @Override
    public int getLaunchCount() {
        return local.getLaunchCount();
    }

    @Override
    public Observable<Account> getRemovedId() {
        // readRemovedId runs only when the loader invokes the callable, not at this call.
        return Observable.fromCallable(local::readRemovedId);
    }

    @Override
    public void saveRemovedId(Account removedId) {
        // The account is stored as a JSON string made by a new serializer on each call.
        String json = new Gson().toJson(removedId);
        local.editor.putString("rm_id", json);
        local.editor.commit();
    }

    @Override
    public Observable<Integer> getFolderCount(String id) {
        // The id is captured by the lambda; findFolderCount runs only when the loader calls it.
        return Observable.fromCallable(() -> local.findFolderCount(id));
    }

    @Override
    public Observable<List<Message2>> saveFolders(List<Message2> folders) {
        // The list is captured as passed, and persistFolders runs only when the loader calls it.
        return Observable.fromCallable(() -> local.persistFolders(folders));
    }

    @Override
    public Observable<Boolean> moveToTrash(String accountId, String messageId) {
        return remote.moveToTrash(accountId, messageId);
    }

    @Override
    public Observable<Boolean> insertMessages(List<MailMessage2> unreadOnClick) {
        return remote.insertMessages(unreadOnClick);
    }

    @Override
    public boolean updateMessage(MailMessage2 address) {
        return remote.updateMessage(address);
    }

    @Override
    public boolean clearFolder(String billingAddress) {
        return remote.clearFolder(billingAddress);
    }

    @Override
    public boolean clearFolderToTrash(String contactAddressId) {
        return remote.clearFolderToTrash(contactAddressId);
    }

    @Override
    public Observable<List<MailAccount2>> observeAccounts() {
        return remote.observeAccounts();
    }

    @Override
    public Observable<Boolean> removeAccount(String id) {
        return remote.removeAccount(id);
    }

    @Override
    public Observable<Boolean> removeMessageRecord(String accountId, String messages) {
        return remote.removeMessageRecord(accountId, messages);
    }

    @Override
    public Observable<Boolean> addFolders(List<String> companyId) {
        return remote.addFolders(companyId);
    }

    @Override
    public Observable<List<ContactChip>> observeContacts() {
        return remote.observeContacts();
    }

    @Override
    public Observable<ContactChip> observeFriend(String propertyType) {
        return remote.observeFriend(propertyType);
    }

    @Override
    public Observable<Boolean> toggleFlagged(String id, String newName) {
        return remote.toggleFlagged(id, newName);
    }

    @Override
    public Observable<Boolean> hasAccount() {
        return remote.hasAccount();
    }

    @Override
    public Observable<MailMessage2> observeMessageByMailId(String folder) {
        return remote.observeMessageByMailId(folder);
    }

    @Override
    public Observable<Boolean> saveAccount(String billingAddress, String partnerCode) {
        // Unlike the deferred calls above, local returns its own loader, which is passed straight
        // through.
        return local.saveAccount(billingAddress, partnerCode);
    }

    @Override
    public Observable<Boolean> upsertContacts(List<ContactInfo> companyInfo) {
        return remote.upsertContacts(companyInfo);
    }

    @Override
    public Observable<Optional<MailAccount2>> observeAccount(String email) {
        return remote.observeAccount(email);
    }

    @Override
    public Observable<Boolean> toggleSeen(String id, String folder) {
        return remote.toggleSeen(id, folder);
    }

    @Override
    public Observable<List<MailMessage2>> observeFolderMessages(String companyId) {
        return remote.observeFolderMessages(companyId);
    }

    @Override
    public Observable<List<MailMessage2>> observeInboxStarred() {
        return remote.observeInboxStarred();
    }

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
        return remote.getFolderNames();
    }

    @Override
    public void generateInstallId() {
        local.generateInstallId();
    }

    @Override
    public Observable<List<MailAccount2>> observeAccountList() {
        return remote.observeAccountList();
    }

    @Override
    public boolean isNotificationEnabled() {
        return local.isNotificationEnabled();
    }

    @Override
    public boolean toDislike(String companyId, String billingAddress) {
        return remote.toDislike(companyId, billingAddress);
    }

    @Override
    public boolean toDislike(String id, List<String> account) {
        return remote.toDislike(id, account);
    }

    @Override
    public boolean toTrash(String contactAddressId, String contactAddressId2) {
        return remote.toTrash(contactAddressId, contactAddressId2);
    }

    @Override
    public boolean toTrash(String customId, List<String> customId2) {
        return remote.toTrash(customId, customId2);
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
        return remote.observeFolderNames();
    }

    @Override
    public Observable<Optional<MailAccount2>> observeCurrentAccount() {
        return remote.observeCurrentAccount();
    }

    @Override
    public MailId getMailId() {
        return local.getMailId();
    }
}
