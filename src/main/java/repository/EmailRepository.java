package repository;

import app.mail.model.ContactChip;
import app.mail.model.MailAccount2;
import app.mail.model.MailMessage2;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

import store.MailStore;

import settings.Settings;

/**
 * Merges the settings and mail store contracts into one type. The default methods are the names
 * the presenters and services call, each on the store method that does the work.
 */
public interface EmailRepository
        extends Settings, MailStore {

    default Observable<List<String>> getFolders() {
        return observeFolderNames();
    }

    default Observable<MailMessage2> getMessage(String folder, String mailId) {
        return observeMessage(folder, mailId);
    }

    default Observable<Boolean> moveMessageToTrash(String folder, String mailId) {
        return moveToTrash(folder, mailId);
    }

    default Observable<Boolean> updateSeenState(String folder, String mailId) {
        return toggleSeen(folder, mailId);
    }

    default Observable<Boolean> toggleStarred(String folder, String mailId) {
        return toggleFlagged(folder, mailId);
    }

    default Observable<Boolean> moveMessage(String folder, String mailId, String toFolder) {
        return updateMessageFolder(folder, toFolder, mailId);
    }

    default Observable<Boolean> logout() {
        return deleteAllData();
    }

    default Observable<ContactChip> loadContactChip(String email) {
        return observeFriend(email);
    }

    default Observable<Optional<Date>> loadLastSyncDate(String folder) {
        return observeLastSyncDate(folder);
    }

    default Date lastSyncDate(long accountId, String folder) {
        return getLastSyncDate(accountId, folder);
    }

    default Observable<List<MailAccount2>> getAccounts() {
        return observeAccounts();
    }

    /**
     * Stores a folder's messages for the account with this login; yields the ones new to the store.
     */
    default Observable<List<MailMessage2>> storeMails(List<MailMessage2> messages, String login) {
        return saveMessagesForLogin(login, messages);
    }

    default Observable<List<MailMessage2>> storeAndFilterNew(List<MailMessage2> messages) {
        return saveMessagesAsync(messages);
    }

    default Observable<List<MailMessage2>> saveMails(List<MailMessage2> messages) {
        return saveMessagesAsync(messages);
    }

    default Observable<List<MailMessage2>> storeNewMails(List<MailMessage2> messages) {
        return saveMessagesAsync(messages);
    }

    default void resetNotifications() {
        resetMessageCount();
    }

    /**
     * The rating prompt was answered (rated or never again): it is no longer pending.
     */
    default void refresh() {
        resetIntroShown();
    }

    /**
     * The rating prompt was put off ("later"): nothing is recorded, so it stays pending.
     */
    default void setToolbarVisibility(int visibility) {
    }
}
