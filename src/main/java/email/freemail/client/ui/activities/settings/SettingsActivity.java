/*
 * Shows the app's settings screen from a preference XML, styled light or dark from the stored
 * setting before the window is built. The notification switch schedules or cancels background work
 * and shows a short in-app notice. The dark-theme switch updates the application theme and
 * recreates the activity. The IMAP/SMTP entry opens an explanation dialog, and back and the up
 * button both go to the main activity.
 */
package email.freemail.client.ui.activities.settings;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.ActionBar;
import androidx.work.WorkManager;

import compat.AppCompatPreferenceActivity;

import email.freemail.client.MyApplication;
import email.freemail.client.R;
import email.freemail.client.services.MainWorker;
import email.freemail.client.ui.activities.main.MainActivity;

import themes.ActivityTheme;

import notification.Notifications;

import email.freemail.client.ui.activities.contactus.ContactUsActivity;

import settings.SharedPreferencesSettings;

public final class SettingsActivity extends AppCompatPreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Application application = (Application) getApplicationContext();

        SharedPreferencesSettings appSharedPreferencesSettings = new SharedPreferencesSettings(application);

        // The theme must be applied before super.onCreate, because views created during that call
        // take the theme that is active then.
        ActivityTheme theme = appSharedPreferencesSettings.isDarkThemeEnabled() ? ActivityTheme.DARK_SETTINGS : ActivityTheme.LIGHT_SETTINGS;
        setTheme(theme.resource);

        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.pref_settings);

        ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title is passed as HTML so the font tag forces white text, whatever title colour
            // the theme uses.
            actionBar.setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + getResources().getString(R.string.settings) + "</font>"));
        }
        // The cast assumes pref_settings defines a SwitchPreference under this key; a missing key
        // or another type fails here during onCreate.
        final SwitchPreference enableServicePreference = (SwitchPreference) findPreference(getString(R.string.pref_key_is_notification_enable));
        enableServicePreference.setOnPreferenceChangeListener((preference, newValue) -> {

            // Returning true lets the switch keep the new value; for a non-Boolean value false is
            // returned and the change is rejected.
            if (newValue instanceof Boolean) {
                @DrawableRes final int iconDrawable;
                @StringRes final int noticeMessage;
                if ((boolean) newValue) {
                    MainWorker.schedule();
                    noticeMessage = R.string.service_enabled;
                    iconDrawable = R.drawable.ic_cloud_download;
                } else {
                    // Only work enqueued under the tag "MainWorker" is cancelled, so this stops
                    // scheduled runs only if MainWorker.schedule uses that tag.
                    WorkManager.getInstance().cancelAllWorkByTag("MainWorker");
                    noticeMessage = R.string.service_disabled;
                    iconDrawable = R.drawable.ic_cloud_off;
                }

                showNotification(noticeMessage, iconDrawable);
                return true;
            }

            return false;
        });

        final SwitchPreference enableDarkThemePreference = (SwitchPreference) findPreference(getString(R.string.pref_key_is_dark_theme_enable));
        enableDarkThemePreference.setOnPreferenceChangeListener((preference, newValue) -> {

            if (newValue instanceof Boolean) {
                @StyleRes final int toTheme;
                if ((boolean) newValue) {
                    toTheme = R.style.DarkAppTheme;
                } else {
                    toTheme = R.style.LightAppTheme;
                }

                MyApplication
                        .fromContext(getApplicationContext())
                        .setTheme(toTheme);
                // recreate() rebuilds this screen so the new theme shows at once.
                recreate();
                return true;
            }

            return false;
        });

        final Preference imapSmtpPreference = findPreference(getString(R.string.pref_key_imap_smtp));
        imapSmtpPreference.setOnPreferenceClickListener(preference -> {
            // The dialog cannot be cancelled, so the user must press OK, which dismisses it, or
            // the detail button, which opens a help page through ACTION_VIEW.
            new androidx.appcompat.app.AlertDialog.Builder(SettingsActivity.this)
                    .setMessage(getString(R.string.login_message_preview)).setNegativeButton(R.string.detail,
                    (dialogInterface, i) -> {
                        Uri imapSmtpUri = Uri.parse("https://help.example/email-set-up-imapsmtp");
                        startActivity(new Intent(Intent.ACTION_VIEW, imapSmtpUri));
                    })
                    .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss()).setCancelable(false)
                    .create().show();
            // Returning false marks the click as unhandled, so the preference's default click
            // handling still runs.
            return false;
        });
    }

    /**
     * Shows a short notice with the given message and icon, on the info background colour with
     * text size 14.
     */
    public final void showNotification(@StringRes int noticeMessage, @DrawableRes int iconDrawable) {
        Notifications.Builder builder = Notifications.builder();
        builder.backgroundColor(getResources().getColor(R.color.colorNotificationBackgroundInfo));
        builder.textSize(14f);
        builder.textColor(getResources().getColor(R.color.colorNotificationText));
        builder.text(getString(noticeMessage));
        builder.duration = 2;
        builder.context(SettingsActivity.this);
        builder.iconResource = iconDrawable;
        builder.style = 0;
        builder.build().show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back press opens the main activity instead of finishing this
        // one.
        MainActivity.launch(getApplicationContext());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_toolbar_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow enabled in onCreate takes the same path as back.
                onBackPressed();
                return true;
            case R.id.tb_action_contact:
                ContactUsActivity.start(getApplicationContext());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
