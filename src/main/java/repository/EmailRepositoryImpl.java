package repository;

import email.freemail.client.R;

import app.mail.model.ContactChip;
import app.mail.model.ContactInfo;
import app.mail.model.MailAccount2;
import app.mail.model.MailMessage2;

import store.RemoteStore;

import settings.SharedPreferencesSettings;

import async.ContactsLoader;

import json.AccountIdSerializer;

import model.Account;
import model.MailSettings;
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
    public ContactsLoader<List<MailMessage2>> getFolderList() {
        return remote.getFolderList();
    }

    @Override
    public ContactsLoader<List<MailMessage2>> getFolderListCached() {
        return remote.getFolderListCached();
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
    public MailAccount2 getDefaultFolder() {
        return remote.getDefaultFolder();
    }

    @Override
    public ContactsLoader<Boolean> hasStoredAccount() {
        return remote.hasStoredAccount();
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
    public MailMessage2 findFolder(String email, String name) {
        return remote.findFolder(email, name);
    }

    @Override
    public Long insertFolder(MailAccount2 folder2) {
        return remote.insertFolder(folder2);
    }

    @Override
    public Date parseDate(long millis, String defaultValue) {
        return remote.parseDate(millis, defaultValue);
    }

    @Override
    public ContactsLoader<Boolean> updateItem(MailMessage2 mailMessage2) {
        return remote.updateItem(mailMessage2);
    }

    @Override
    public String getEmailSignature() {
        // The key name comes from a string resource; an unset signature reads as an empty string.
        return local.getString(local.context.getResources().getString(R.string.pref_key_email_signature), "");
    }

    /**
     * Optional here is repository.Optional from this package, not java.util.Optional.
     */
    @Override
    public ContactsLoader<Optional<Date>> getOptionalDate(String defaultDate) {
        return remote.getOptionalDate(defaultDate);
    }

    @Override
    public ContactsLoader<Boolean> renameFolder(String id, String newName, String accountId) {
        return remote.renameFolder(id, newName, accountId);
    }

    @Override
    public ContactsLoader<Boolean> startProviderTrial() {
        // The method reference is not run now; checkProviderTrial runs only when the loader
        // invokes the callable.
        return ContactsLoader.fromCallable(local::checkProviderTrial);
    }

    @Override
    public ContactsLoader<List<MailMessage2>> getMessagesSince(String companyId, Date partnerCode) {
        // With no date, the whole folder listing is returned instead of only messages after that
        // date.
        if (partnerCode == null) {
            return remote.getMessagesFromFolder(companyId);
        }

        return remote.getMessagesSince(companyId, partnerCode);
    }

    @Override
    public ContactsLoader<List<MailMessage2>> loadMessagesFor(String billingAddress, List<MailMessage2> partnerCode) {
        return remote.loadMessagesFor(billingAddress, partnerCode);
    }

    @Override
    public ContactsLoader<List<MailMessage2>> loadMessages(List<MailMessage2> idList) {
        return remote.loadMessages(idList);
    }

    @Override
    public ContactsLoader<Boolean> isProviderPromptDue() {
        // Deferred like startProviderTrial; checkProviderPrompt is not called until the callable
        // runs.
        return ContactsLoader.fromCallable(local::checkProviderPrompt);
    }

    @Override
    public void addSentCount(int count) {
        local.addSentCount(count);
    }

    @Override
    public void saveMailId(MailSettings input) {
        local.saveMailId(input);
    }

    @Override
    public List<MailMessage2> filterMessages(List<MailMessage2> validator) {
        return remote.filterMessages(validator);
    }

    @Override
    public void markProviderActivated() {
        // Written as true and committed immediately; no method in this class reads this key.
        local.editor.putBoolean("provider_a_i", true);
        local.editor.commit();
    }

    @Override
    public ContactsLoader<Long> updateFolder(MailAccount2 mailAccount2) {
        return remote.updateFolder(mailAccount2);
    }

    @Override
    public ContactsLoader updateMessage(MailMessage2 message) {
        return remote.updateMessage(message);
    }

    @Override
    public ContactsLoader<Boolean> deleteFolder(String folder) {
        return remote.deleteFolder(folder);
    }

    @Override
    public ContactsLoader<MailMessage2> getMessage(String account, String messageId) {
        return remote.getMessage(account, messageId);
    }

    @Override
    public ContactsLoader<Boolean> deleteMessage(String accountId, String folder, String messageId) {
        return remote.deleteMessage(accountId, folder, messageId);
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
    public ContactsLoader<Account> getRemovedId() {
        // readRemovedId runs only when the loader invokes the callable, not at this call.
        return ContactsLoader.fromCallable(local::readRemovedId);
    }

    @Override
    public void saveRemovedId(Account removedId) {
        // The account is stored as a JSON string made by a new serializer on each call.
        String json = new AccountIdSerializer().serialize(removedId);
        local.editor.putString("rm_id", json);
        local.editor.commit();
    }

    @Override
    public ContactsLoader<Integer> getFolderCount(String id) {
        // The id is captured by the lambda; countForFolder runs only when the loader calls it.
        return ContactsLoader.fromCallable(() -> local.countForFolder(id));
    }

    @Override
    public ContactsLoader<List<Message2>> saveFolders(List<Message2> folders) {
        // The list is captured as passed, and storeFolders runs only when the loader calls it.
        return ContactsLoader.fromCallable(() -> local.storeFolders(folders));
    }

    @Override
    public ContactsLoader<Boolean> moveMessage(String accountId, String messageId) {
        return remote.moveMessage(accountId, messageId);
    }

    @Override
    public ContactsLoader<Boolean> deleteMessages(List<MailMessage2> unreadOnClick) {
        return remote.deleteMessages(unreadOnClick);
    }

    @Override
    public boolean isMarked(MailMessage2 address) {
        return remote.isMarked(address);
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
    public ContactsLoader<List<MailAccount2>> getAllFolders() {
        return remote.getAllFolders();
    }

    @Override
    public ContactsLoader<Boolean> removeAccount(String id) {
        return remote.removeAccount(id);
    }

    @Override
    public ContactsLoader<Boolean> moveToFolder(String accountId, String messages) {
        return remote.moveToFolder(accountId, messages);
    }

    @Override
    public ContactsLoader<Boolean> removeMessages(List<String> companyId) {
        return remote.removeMessages(companyId);
    }

    @Override
    public ContactsLoader<List<ContactChip>> getLabels() {
        return remote.getLabels();
    }

    @Override
    public ContactsLoader<ContactChip> getLabel(String propertyType) {
        return remote.getLabel(propertyType);
    }

    @Override
    public ContactsLoader<Boolean> renameLabel(String id, String newName) {
        return remote.renameLabel(id, newName);
    }

    @Override
    public ContactsLoader<Boolean> isLoggedIn() {
        return remote.isLoggedIn();
    }

    @Override
    public ContactsLoader<MailMessage2> getFolderByName(String folder) {
        return remote.getFolderByName(folder);
    }

    @Override
    public ContactsLoader<Boolean> saveAccount(String billingAddress, String partnerCode) {
        // Unlike the deferred calls above, local returns its own loader, which is passed straight
        // through.
        return local.saveAccount(billingAddress, partnerCode);
    }

    @Override
    public ContactsLoader<Boolean> updateLabels(List<ContactInfo> companyInfo) {
        return remote.updateLabels(companyInfo);
    }

    @Override
    public ContactsLoader<Optional<MailAccount2>> getOptionalFolder(String email) {
        return remote.getOptionalFolder(email);
    }

    @Override
    public ContactsLoader<Boolean> isFolderSynced(String id, String folder) {
        return remote.isFolderSynced(id, folder);
    }

    @Override
    public ContactsLoader<List<MailMessage2>> getMessagesFromFolder(String companyId) {
        return remote.getMessagesFromFolder(companyId);
    }

    @Override
    public ContactsLoader<List<MailMessage2>> getInbox() {
        return remote.getInbox();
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
    public ContactsLoader<List<String>> getEmailAddresses() {
        return remote.getEmailAddresses();
    }

    @Override
    public void generateInstallId() {
        local.generateInstallId();
    }

    @Override
    public ContactsLoader<List<MailAccount2>> getRootFolders() {
        return remote.getRootFolders();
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
    public ContactsLoader<List<String>> getAccountNames() {
        return remote.getAccountNames();
    }

    @Override
    public ContactsLoader<Optional<MailAccount2>> getOptionalLabel() {
        return remote.getOptionalLabel();
    }

    @Override
    public MailSettings getMailId() {
        return local.getMailId();
    }
}
