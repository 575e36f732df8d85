/*
 * Keeps settings in the application's default SharedPreferences. One editor, made at construction,
 * serves every write, and each write is committed synchronously before the method returns.
 * Observable methods wrap blocking helpers in fromCallable, so the work happens on subscription on
 * the subscriber's thread. Internal keys are short literals, while user-facing preference keys
 * come from string resources. Login and removed-account values are stored as JSON and handed out
 * once: reading clears them.
 */
package settings;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import converter.FolderCountConverter;

import email.freemail.client.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import model.Account;
import model.MailLogin;
import model.FolderCount;

import io.reactivex.Observable;

import com.google.gson.Gson;

public class SharedPreferencesSettings implements Settings {
    public final Context context;
    /**
     * Reused by every writer; each method commits right after its puts, so values are on disk when
     * it returns.
     */
    public final SharedPreferences.Editor editor;
    public final SharedPreferences preferences;

    public SharedPreferencesSettings(Application context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        this.context = context;
    }

    @Override
    public void resetIntroShown() {
        editor.putBoolean("i_n_s_r_d", false);
        editor.commit();
    }

    @Override
    public Observable<List<FolderCount>> saveFolders(List<FolderCount> folders) {
        // Serialization and the commit wait until subscription, and the same list is emitted back.
        return Observable.fromCallable(() -> persistFolders(folders));
    }

    public List<FolderCount> persistFolders(List<FolderCount> folders) throws Exception {
        String serializedFolders = FolderCountConverter.serialize(folders);
        editor.putString("f_s", serializedFolders);
        editor.commit();
        return folders;
    }

    @Override
    public Observable<Integer> getFolderCount(String folderName) {
        return Observable.fromCallable(() -> findFolderCount(folderName));
    }

    public Integer findFolderCount(String folderName) throws Exception {
        // The default applies when no folders were saved, which skips parsing and gives 0.
        String serializedFolders = preferences.getString("f_s", "");
        if (!serializedFolders.equals("")) {
            List<FolderCount> folders = FolderCountConverter.deserialize(serializedFolders);
            for (FolderCount folder : folders) {
                // The first folder whose name matches wins; an unknown name also ends at 0.
                if (folder.name.equals(folderName)) return folder.count;
            }
        }
        return 0;
    }

    @Override
    public void incrementMessageCount() {
        int messageCount = preferences.getInt("c_m_s", 0) + 1;
        editor.putInt("c_m_s", messageCount);
        editor.commit();
    }

    @Override
    public void addSentCount(int count) {
        // Adds the whole batch in one commit; for example, a stored 3 plus count 2 writes 5.
        int sentCount = preferences.getInt("a_h_s_d", 0) + count;
        editor.putInt("a_h_s_d", sentCount);
        editor.commit();
    }

    @Override
    public Observable<Boolean> startProviderTrial() {
        return Observable.fromCallable((Callable<Boolean>) this::startProviderTrialNow);
    }

    public Boolean startProviderTrialNow() throws Exception {
        // -1 means no trial start is stored, so the start is recorded only on the first call.
        // Later calls leave it alone and still emit true.
        if (preferences.getLong("provider_i_t", -1) == -1) {
            // Clears the activated flag before the current time in milliseconds is stamped.
            editor.putBoolean("provider_a_i", false);
            editor.commit();
            long promptDate = new Date().getTime();
            editor.putLong("provider_i_t", promptDate);
            editor.commit();
        }
        return true;
    }

    @Override
    public Observable<Boolean> isProviderPromptDue() {
        return Observable.fromCallable((Callable<Boolean>) this::checkProviderPromptDue);
    }

    public Boolean checkProviderPromptDue() throws Exception {
        // Due only while the activated flag reads false (an absent flag counts as true) and a
        // start time exists.
        if (!preferences.getBoolean("provider_a_i", true)) {
            long promptTime = preferences.getLong("provider_i_t", -1);
            if (promptTime != -1) {
                int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                Date date = new Date(promptTime);
                Calendar promptCal = Calendar.getInstance();
                promptCal.setTime(date);
                // Compares day-of-year numbers: started on day 10 and checked on day 12 gives 2,
                // which is due, while day 11 gives 1, which is not.
                return today - promptCal.get(Calendar.DAY_OF_YEAR) >= 2;
            }
        }
        return false;
    }

    @Override
    public int getLaunchCount() {
        return preferences.getInt("a_l_n", 0);
    }

    @Override
    public void incrementLaunchCount() {
        int launchCount = preferences.getInt("a_l_n", 0) + 1;
        editor.putInt("a_l_n", launchCount);
        editor.commit();
    }

    @Override
    public int getSentCount() {
        return preferences.getInt("a_h_s_d", 0);
    }

    @Override
    public boolean isIntroPending() {
        // Defaults to true; resetIntroShown writes false here, after which this returns false.
        return preferences.getBoolean("i_n_s_r_d", true);
    }

    @Override
    public boolean isInstallIdMissing() {
        // Missing means the key is absent or empty; generateInstallId fills it with a random UUID.
        return preferences.getString("i_s_n", "").equals("");
    }

    public String getStringPref(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    @Override
    public void generateInstallId() {
        String installId = UUID.randomUUID().toString();
        editor.putString("i_s_n", installId);
        editor.commit();
    }

    public boolean getBooleanPref(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    @Override
    public boolean isNotificationEnabled() {
        // The key comes from a string resource, and an unset preference reads as false; the three
        // methods below follow the same pattern.
        return getBooleanPref(context.getResources().getString(R.string.pref_key_is_notification_enable), false);
    }

    @Override
    public boolean isNotificationSoundEnabled() {
        return getBooleanPref(context.getResources().getString(R.string.pref_key_is_notification_sound_enable), false);
    }

    @Override
    public boolean isVibrateEnabled() {
        return getBooleanPref(context.getResources().getString(R.string.pref_key_is_notification_vibrate_enable), false);
    }

    @Override
    public boolean isDarkThemeEnabled() {
        return getBooleanPref(context.getResources().getString(R.string.pref_key_is_dark_theme_enable), false);
    }

    @Override
    public String getEmailSignature() {
        // An unset signature reads as an empty string.
        return getStringPref(context.getResources().getString(R.string.pref_key_email_signature), "");
    }

    @Override
    public void resetMessageCount() {
        editor.putInt("c_m_s", 0);
        editor.commit();
    }

    @Override
    public int getMessageCount() {
        return preferences.getInt("c_m_s", 0);
    }

    @Override
    public Observable<Boolean> saveAccount(String username, String password) {
        // Stores the credentials as JSON under the key takeMailLogin reads, then emits true.
        return Observable.fromCallable(() -> {
            saveMailLogin(new MailLogin(username, password));
            return true;
        });
    }

    /**
     * Reads and then removes the stored JSON, so the account is handed out once. With nothing
     * stored, Gson receives an empty string and returns null.
     */
    public Account takeRemovedIdNow() {
        Gson gson = new Gson();
        String serializedId = preferences.getString("rm_id", "");
        if (editor != null) {
            editor.remove("rm_id");
            editor.commit();
        }
        return gson.fromJson(serializedId, Account.class);
    }

    @Override
    public void saveRemovedId(Account id) {
        Gson gson = new Gson();
        String serializedId = gson.toJson(id);
        editor.putString("rm_id", serializedId);
        editor.commit();
    }

    /**
     * The same read-then-remove pattern as takeRemovedIdNow, applied to the saved login.
     */
    @Override
    public MailLogin takeMailLogin() {
        Gson gson = new Gson();
        String serializedLogin = preferences.getString("m_id", "");
        if (editor != null) {
            editor.remove("m_id");
            editor.commit();
        }
        return gson.fromJson(serializedLogin, MailLogin.class);
    }

    @Override
    public void saveMailLogin(MailLogin login) {
        Gson gson = new Gson();
        String serializedLogin = gson.toJson(login);
        editor.putString("m_id", serializedLogin);
        editor.commit();
    }

    @Override
    public Observable<Account> takeRemovedId() {
        // The read-and-clear waits until subscription, so creating the Observable leaves the
        // stored account in place.
        return Observable.fromCallable(this::takeRemovedIdNow);
    }

    @Override
    public void markProviderActivated() {
        // While this flag stays true, checkProviderPromptDue returns false whatever start time is
        // stored.
        editor.putBoolean("provider_a_i", true);
        editor.commit();
    }
}
