/*
 * Robolectric tests that reach About and Settings through the main screen's drawer and check the
 * rating prompt that a new main screen can show. fromDrawer builds a MainActivity, fires a drawer
 * item and hands back the intent it started, and StartFlowTest.open turns that intent into the
 * started activity. Settings switches are pressed with click, and mainWorker reads back the work
 * state they change. The rating tests first raise the launch count with start and then build main
 * screens through ratingPrompt, answering each dialog with answer.
 */
package email.freemail.client.ui.activities.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static email.freemail.client.ui.activities.ScreenTests.await;
import static email.freemail.client.ui.activities.ScreenTests.startWorkManager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.SwitchPreference;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import email.freemail.client.MyApplication;
import email.freemail.client.R;
import email.freemail.client.services.MainWorker;
import email.freemail.client.ui.activities.aboutapp.AboutAppActivity;
import email.freemail.client.ui.activities.contactus.ContactUsActivity;
import email.freemail.client.ui.activities.main.MainActivity;
import email.freemail.client.ui.activities.settings.SettingsActivity;

import repository.EmailRepository;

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
        // Drops the WorkManager singleton delegate so that work scheduled in one test does not
        // show up in the next.
        WorkManagerImpl.setDelegate(null);
    }

    /**
     * Builds a fresh MainActivity each call and returns the next intent the application recorded
     * as started, or null if the drawer item started nothing.
     */
    static Intent fromDrawer(int item) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mNavigationView.getMenu().performIdentifierAction(item, 0);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void click(ListView list, Object preference) {
        int position = 0;
        // Finds the row by identity, not equals; there is no upper bound, so the preference must
        // be in the list.
        while (list.getAdapter().getItem(position) != preference) {
            position++;
        }
        // The row's position is passed both as the position and as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static WorkInfo.State mainWorker() throws Exception {
        // Takes the first work with the tag, so at least one must have been scheduled; on an empty
        // list get(0) throws IndexOutOfBoundsException.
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
        // The controller is kept so that this same main screen can be driven through stop and
        // restart after the theme changes.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().mNavigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        SettingsActivity settings = StartFlowTest.open(SettingsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Turns on the dark theme; the About screen opened afterwards must already resolve the
        // dark background.
        click(settings.getListView(), settings.findPreference(settings.getString(R.string.pref_key_is_dark_theme_enable)));

        AboutAppActivity about = StartFlowTest.open(AboutAppActivity.class, fromDrawer(R.id.nav_about));
        assertEquals(R.color.colorMainBackgroundDark, background(about));
        // Back from Settings brings the open main screen back.
        main.pause().stop().restart().start().resume();
        // Runs whatever the restart posted to the main looper before the theme is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.color.colorMainBackgroundDark, background(main.get()));
    }

    static int background(android.app.Activity activity) {
        TypedValue background = new TypedValue();
        // With resolveRefs false, data holds the resource id of the referenced color, not the
        // color value, which is why it is compared with R.color ids.
        activity.getTheme().resolveAttribute(R.attr.mainBackgroundColor, background, false);
        return background.data;
    }

    /**
     * The rating prompt of a new main screen, or null.
     */
    static AlertDialog ratingPrompt() {
        // Counts the dialogs shown so far, so that a prompt left over from an earlier screen is
        // not mistaken for this screen's prompt.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        // If no dialog was added while the screen was set up, the screen showed no prompt.
        return ShadowDialog.getShownDialogs().size() == shown ? null : (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Starts the app at its launcher screen, as many times as given.
     */
    static EmailRepository start(int times) {
        // Uses the application's own repository, so launch counts carry over between calls within
        // one test.
        EmailRepository repository = ((MyApplication) RuntimeEnvironment.getApplication()).appComponent.emailRepository();
        for (int i = 0; i < times; i++) {
            int before = repository.getLaunchCount();
            Robolectric.buildActivity(StartActivity.class).setup();
            // Waits until the launch count has risen by exactly one before starting again; for
            // example, start(3) from a count of 0 ends at 3, with one StartActivity per step.
            await(() -> repository.getLaunchCount() == before + 1);
        }
        return repository;
    }

    static void answer(AlertDialog prompt, int button) {
        prompt.getButton(button).performClick();
        // Idles the main looper so that what the button posted has run before the caller checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ratingPromptShowsFromTheThirdStartUntilNever() {
        EmailRepository repository = start(2);
        // Two starts are not enough for a prompt.
        assertNull(ratingPrompt());

        start(1);
        // The third start shows it; the negative button keeps the intro pending, so the next main
        // screen prompts again.
        answer(ratingPrompt(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(repository.isIntroPending());
        // The neutral button clears the pending flag, and after that no main screen prompts.
        answer(ratingPrompt(), DialogInterface.BUTTON_NEUTRAL);
        assertFalse(repository.isIntroPending());
        assertNull(ratingPrompt());
    }

    @Test
    public void ratingOfFourStarsOpensTheStoreAndFewerOpensContactUs() {
        EmailRepository repository = start(3);
        // Two prompts from two separate main screens, so each button can be tried on its own
        // dialog.
        AlertDialog high = ratingPrompt();
        AlertDialog low = ratingPrompt();

        ((RatingBar) high.findViewById(R.id.rating_bar)).setRating(4);
        // A rating of 4 opens the store page for this package and clears the pending flag.
        answer(high, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + high.getContext().getPackageName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertFalse(repository.isIntroPending());
        ((RatingBar) low.findViewById(R.id.rating_bar)).setRating(3.5f);
        // A rating of 3.5, below 4, opens ContactUsActivity instead.
        answer(low, DialogInterface.BUTTON_POSITIVE);
        assertEquals(ContactUsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
