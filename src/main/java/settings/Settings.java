/*
 * Persisted app preferences: launch, message and sent counters; intro, notification and theme
 * flags; a signature; a saved login and removed account; folder counts; and a provider trial.
 * Methods returning Observable are the ones the shared-preferences implementation runs lazily
 * through fromCallable.
 */
package settings;

import java.util.List;

import model.Account;
import model.MailLogin;
import model.FolderCount;

import io.reactivex.Observable;

public interface Settings {
    void addSentCount(int count);

    void generateInstallId();

    String getEmailSignature();

    Observable<Integer> getFolderCount(String folderName);

    int getLaunchCount();

    /**
     * In the shared-preferences implementation this reads the stored login and clears it, so a
     * second call finds nothing.
     */
    MailLogin takeMailLogin();

    int getMessageCount();

    Observable<Account> takeRemovedId();

    int getSentCount();

    void incrementLaunchCount();

    void incrementMessageCount();

    boolean isDarkThemeEnabled();

    boolean isInstallIdMissing();

    boolean isIntroPending();

    Observable<Boolean> isProviderPromptDue();

    boolean isVibrateEnabled();

    void markProviderActivated();
    
    void resetIntroShown();

    void resetMessageCount();

    void saveMailLogin(MailLogin login);

    Observable<Boolean> saveAccount(String username, String password);

    Observable<List<FolderCount>> saveFolders(List<FolderCount> folders);

    void saveRemovedId(Account account);

    Observable<Boolean> startProviderTrial();

    boolean isNotificationEnabled();

    boolean isNotificationSoundEnabled();
}
