/*
 * Robolectric tests of the app from its launcher, with a GreenMail server started for USER before
 * each test and stopped after it. Each flow builds StartActivity and then follows every screen it
 * starts through nextStarted and open: to LoginActivity when there is no account, and on through
 * LoadActivity to MainActivity once signing in or a stored account works. The tests check the
 * stored account, the synced inbox, whether the MainWorker sync is scheduled, and the dialogs
 * shown when sign-in or loading fails. The repository and the WorkManager started in setUp are
 * what the assertions read.
 */
package email.freemail.client.ui.activities.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static email.freemail.client.ui.activities.MailServerTests.startServer;
import static email.freemail.client.ui.activities.MailServerTests.stopServer;
import static email.freemail.client.ui.activities.ScreenTests.run;
import static email.freemail.client.ui.activities.ScreenTests.startWorkManager;
import static email.freemail.client.ui.activities.ScreenTests.storeAccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.mail.folder.MailFolders;
import app.mail.model.MailAccount2;

import email.freemail.client.MyApplication;
import email.freemail.client.R;
import email.freemail.client.ui.activities.load.LoadActivity;
import email.freemail.client.ui.activities.login.LoginActivity;
import email.freemail.client.ui.activities.main.MainActivity;

import repository.EmailRepository;

/**
 * The app from its start, against GreenMail on the ports the provider entry of example.test gives
 * (imap 143, smtp 587).
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * The address the GreenMail user is created for; signIn types it, and the account assertions
     * expect it back.
     */
    static final String USER = "user@example.test";

    GreenMail greenMail;
    MyApplication app;
    EmailRepository repository;

    @Before
    public void setUp() {
        greenMail = startServer(USER);
        app = (MyApplication) RuntimeEnvironment.getApplication();
        repository = app.appComponent.emailRepository();
        startWorkManager();
    }

    @After
    public void tearDown() {
        WorkManagerImpl.setDelegate(null);
        stopServer(greenMail);
    }

    /**
     * Runs the main looper until the app starts an activity, and returns the intent.
     */
    static Intent nextStarted() throws InterruptedException {
        // Polls at most 400 rounds of 50 ms of looper time plus a 50 ms sleep, about 40 seconds in
        // all, because the next screen starts only after work off the main thread, such as talking
        // to the mail server, has finished.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        // On timeout null is returned, and open's assertNotNull then fails the test.
        return null;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull(intent);
        // Fails the test if the app went to a different screen than the one expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static LoginActivity startToLogin() throws InterruptedException {
        Robolectric.buildActivity(StartActivity.class).setup();
        return open(LoginActivity.class, nextStarted());
    }

    static void signIn(LoginActivity login, String password) {
        login.mEmailView.setText(USER);
        login.mPasswordView.setText(password);
        // Fields are filled before the click, so the sign-in button reads both values.
        login.findViewById(R.id.email_sign_in_button).performClick();
    }

    @Test
    public void firstStartWithoutAccountLandsOnLogin() throws Exception {
        LoginActivity login = startToLogin();
        assertEquals(login.getString(R.string.login_title), login.mLoginTitle.getText().toString());
    }

    @Test
    public void signInLoadsTheInboxAndLandsOnMain() throws Exception {
        GreenMailUtil.sendTextEmail(USER, "friend@example.test", "Hello", "First mail", greenMail.getSmtp().getServerSetup());
        // The password goes out as typed, spaces and all.
        greenMail.getUserManager().getUser(USER).setPassword(" secret ");
        signIn(startToLogin(), " secret ");

        open(LoadActivity.class, nextStarted());
        // The stored account takes its service name from the domain of the address.
        MailAccount2 account = run(repository::getAccount);
        assertEquals(USER, account.login);
        assertEquals("example.test", account.serviceName);
        MainActivity main = open(MainActivity.class, nextStarted());

        assertNotNull(main.mNavigationView);
        // The mail sent before sign-in must be the one message in the synced inbox.
        assertEquals(1, run(() -> repository.observeFolderMessages(MailFolders.inboxFolder()).blockingFirst()).size());
        List<WorkInfo> work = WorkManager.getInstance().getWorkInfosByTag("MainWorker").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    @Test
    public void withNotificationsOffTheStartSchedulesNoSync() throws Exception {
        storeAccount(app, USER, "secret");
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_is_notification_enable), false).commit();
        Robolectric.buildActivity(StartActivity.class).setup();
        open(LoadActivity.class, nextStarted());
        open(MainActivity.class, nextStarted());

        // With notifications off, the trip from start to main leaves no MainWorker work at all.
        assertTrue(WorkManager.getInstance().getWorkInfosByTag("MainWorker").get().isEmpty());
    }

    @Test
    public void signInChecksTheFormAndTheProviderFirst() throws Exception {
        LoginActivity login = startToLogin();
        login.mEmailView.setText("not an address");
        login.findViewById(R.id.email_sign_in_button).performClick();
        // An invalid address with an empty password flags both fields at once.
        assertEquals(login.getString(R.string.error_invalid_email), login.mEmailView.getError().toString());
        assertEquals(login.getString(R.string.password_not_correct), login.mPasswordView.getError().toString());

        login.mEmailView.setText("user@unknown.test");
        login.mPasswordView.setText("secret");
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.email_sign_in_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A well-formed address with no provider entry stops at a dialog before any network step.
        assertEquals(login.getString(R.string.provider_not_found),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No screen was started, so the user stays on the login form.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loadWithARefusedAccountExplainsAndOffersRefresh() throws Exception {
        // Stores the account with the password "changed", which the load is expected to be refused
        // with, as the checks below show.
        storeAccount(app, USER, "changed");
        Robolectric.buildActivity(StartActivity.class).setup();
        LoadActivity load = open(LoadActivity.class, nextStarted());

        AlertDialog dialog = null;
        // Polls up to 400 times, 50 ms apart, because the dialog appears only after the server's
        // answer.
        for (int i = 0; i < 400 && dialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        }
        assertEquals(load.getString(R.string.login_message_preview),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Load stays on screen with its refresh action visible rather than moving on.
        assertTrue(load.refreshItem.isVisible());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() throws Exception {
        LoginActivity login = startToLogin();
        signIn(login, "wrong");

        AlertDialog dialog = null;
        for (int i = 0; i < 400 && dialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        }
        // This error uses the app's own dialog layout, so its text is read from tv_dialog_content
        // rather than the platform message view.
        TextView content = dialog.findViewById(R.id.tv_dialog_content);
        assertEquals(login.getString(R.string.login_or_password_not_correct_protocol_access), content.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        // A refused sign-in stores no account.
        assertFalse(run(() -> repository.hasAccount().blockingFirst()));
    }
}
