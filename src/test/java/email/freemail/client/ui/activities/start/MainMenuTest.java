package email.freemail.client.ui.activities.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static email.freemail.client.ui.activities.ScreenTests.startWorkManager;

import android.content.Intent;
import android.preference.SwitchPreference;
import android.util.TypedValue;
import android.widget.ListView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import email.freemail.client.R;
import email.freemail.client.services.MainWorker;
import email.freemail.client.ui.activities.aboutapp.AboutAppActivity;
import email.freemail.client.ui.activities.main.MainActivity;
import email.freemail.client.ui.activities.settings.SettingsActivity;

/**
 * About and Settings, opened from the main screen's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Before
    public void setUp() {
        startWorkManager();
    }

    @After
    public void tearDown() {
        WorkManagerImpl.setDelegate(null);
    }

    static Intent fromDrawer(int item) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mNavigationView.getMenu().performIdentifierAction(item, 0);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void click(ListView list, Object preference) {
        int position = 0;
        while (list.getAdapter().getItem(position) != preference) {
            position++;
        }
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static WorkInfo.State mainWorker() throws Exception {
        return WorkManager.getInstance().getWorkInfosByTag("MainWorker").get().get(0).getState();
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutAppActivity about = StartFlowTest.open(AboutAppActivity.class, fromDrawer(R.id.nav_about));
        assertEquals("Version 2.4.44", about.mAppVersion.getText().toString());
    }

    @Test
    public void notificationsSwitchCancelsAndSchedulesMainWorker() throws Exception {
        // as the load screen leaves it
        MainWorker.schedule();
        SettingsActivity settings = StartFlowTest.open(SettingsActivity.class, fromDrawer(R.id.nav_settings));
        SwitchPreference notifications = (SwitchPreference) settings.findPreference(settings.getString(R.string.pref_key_is_notification_enable));
        click(settings.getListView(), notifications);
        assertFalse(notifications.isChecked());
        assertEquals(WorkInfo.State.CANCELLED, mainWorker());

        click(settings.getListView(), notifications);
        assertTrue(notifications.isChecked());
        assertEquals(WorkInfo.State.ENQUEUED, mainWorker());
    }

    @Test
    public void darkThemeSwitchDarkensTheScreens() {
        SettingsActivity settings = StartFlowTest.open(SettingsActivity.class, fromDrawer(R.id.nav_settings));
        click(settings.getListView(), settings.findPreference(settings.getString(R.string.pref_key_is_dark_theme_enable)));

        AboutAppActivity about = StartFlowTest.open(AboutAppActivity.class, fromDrawer(R.id.nav_about));
        TypedValue background = new TypedValue();
        about.getTheme().resolveAttribute(R.attr.mainBackgroundColor, background, false);
        assertEquals(R.color.colorMainBackgroundDark, background.data);
    }
}
