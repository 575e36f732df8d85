package settings;

import java.util.List;

import model.Account;
import model.MailId;
import model.Message2;

import t2.b;

public interface Settings {
    void addSentCount(int count);

    void generateInstallId();

    String getEmailSignature();

    b<Integer> getFolderCount(String folderName);

    int getLaunchCount();

    MailId getMailId();

    int getMessageCount();

    b<Account> getRemovedId();

    int getSentCount();

    void incrementLaunchCount();

    void incrementMessageCount();

    boolean isDarkThemeEnabled();

    boolean isInstallIdMissing();

    boolean isIntroPending();

    b<Boolean> isProviderPromptDue();

    boolean isVibrateEnabled();

    void markProviderActivated();
    
    void resetIntroShown();

    void resetMessageCount();

    void saveMailId(MailId mailId);

    b<Boolean> saveAccount(String username, String password);

    b<List<Message2>> saveFolders(List<Message2> folders);

    void saveRemovedId(Account account);

    b<Boolean> startProviderTrial();

    boolean isNotificationEnabled();

    boolean isNotificationSoundEnabled();
}
