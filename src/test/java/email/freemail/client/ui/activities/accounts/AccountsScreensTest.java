/*
 * Tests the account screens reached from Main's drawer (the list, the editor and the removal
 * confirmation) and the drawer's account switcher. setUp re-enables ButterKnife clicks and stores
 * ANN and BOB, both with password "secret". Screens are built by Robolectric from the intents the
 * app records, and await pumps the main looper while store work runs off it. Only the editing test
 * starts a GreenMail server, because only saving an edited account checks it against the server.
 * The last-account test runs a WorkManager so it can show that the scheduled check is cancelled on
 * sign-out.
 */
package email.freemail.client.ui.activities.accounts;

import static email.freemail.client.ui.activities.MailServerTests.startServer;
import static email.freemail.client.ui.activities.MailServerTests.stopServer;
import static email.freemail.client.ui.activities.ScreenTests.await;
import static email.freemail.client.ui.activities.ScreenTests.fromDrawer;
import static email.freemail.client.ui.activities.ScreenTests.row;
import static email.freemail.client.ui.activities.ScreenTests.run;
import static email.freemail.client.ui.activities.ScreenTests.startWorkManager;
import static email.freemail.client.ui.activities.ScreenTests.started;
import static email.freemail.client.ui.activities.ScreenTests.storeAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import app.mail.model.MailAccount2;

import email.freemail.client.MyApplication;
import email.freemail.client.R;
import email.freemail.client.services.MainWorker;
import email.freemail.client.ui.activities.ScreenTests;
import email.freemail.client.ui.activities.accounts.list.AccountsActivity;
import email.freemail.client.ui.activities.accounts.modify.AccountActivity;
import email.freemail.client.ui.activities.login.LoginActivity;
import email.freemail.client.ui.activities.main.MainActivity;

import com.icegreen.greenmail.util.GreenMail;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import repository.EmailRepository;

/**
 * The accounts in Main's drawer, and the screens it starts: the list, the editor it opens and the
 * removal it confirms, on the accounts the store holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsScreensTest {
    /**
     * Both accounts are stored in setUp with "secret"; in the editing test the server accepts only
     * "changed" for ANN.
     */
    static final String ANN = "ann@example.test";
    static final String BOB = "bob@example.test";

    MyApplication app;
    EmailRepository repository;

    @Before
    public void setUp() {
        // An earlier test that ended right after a click can leave ButterKnife's click flag off,
        // which would drop this test's clicks.
        ScreenTests.enableClicks();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        repository = app.appComponent.emailRepository();
        for (String login : new String[]{ANN, BOB}) {
            storeAccount(app, login, "secret");
        }
    }

    /**
     * The list's adapter is set only after the accounts load off the main thread, so the screen is
     * not used until it exists.
     */
    AccountsActivity openAccounts() {
        AccountsActivity activity = fromDrawer(R.id.nav_accounts, AccountsActivity.class);
        await(() -> activity.adapter != null);
        return activity;
    }

    RecyclerView openList() {
        return openAccounts().findViewById(R.id.list_accounts);
    }

    /**
     * The repository call blocks, so it runs through run, off the main thread. value is null when
     * no account has this login, which the removal test relies on.
     */
    MailAccount2 stored(String login) {
        return run(() -> repository.observeAccount(login).blockingFirst()).value;
    }

    @Test
    public void listShowsTheStoredAccountsAndAddsOneThroughLogin() {
        AccountsActivity activity = openAccounts();
        RecyclerView list = activity.findViewById(R.id.list_accounts);
        // Two rows, one for each account stored in setUp.
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(row(list, R.id.account_mail, ANN));
        assertNotNull(row(list, R.id.account_mail, BOB));

        shadowOf(activity).clickMenuItem(R.id.tb_action_add_account);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is opened with the "add_account" extra, not as a first sign-in.
        assertTrue(login.hasExtra("add_account"));
    }

    /**
     * The server takes ANN's password "changed" only: a wrong one shows the error and keeps the
     * stored account, the right one is stored.
     */
    @Test
    public void editingAnAccountChecksItOnTheServerBeforeStoringIt() {
        // The server starts with no users, then gets ANN with "changed" only. The stored "secret"
        // is therefore wrong on the server, and only "changed" can pass the check.
        GreenMail server = startServer();
        server.setUser(ANN, ANN, "changed");
        try {
            row(openList(), R.id.account_mail, ANN).findViewById(R.id.ll_edit_action).performClick();
            AccountActivity editor = started(AccountActivity.class);
            TextView address = editor.findViewById(R.id.mail_address);
            // The editor fills its fields asynchronously, so the address is awaited before the
            // fields are read or overwritten.
            await(() -> ANN.equals(address.getText().toString()));
            assertEquals("secret", ((TextView) editor.findViewById(R.id.password)).getText().toString());

            ((TextView) editor.findViewById(R.id.displayed_name)).setText("Ann A");
            ((TextView) editor.findViewById(R.id.password)).setText("wrong");
            editor.findViewById(R.id.action_save_account_settings).performClick();
            // A password the server rejects shows the error text. No screen is started and the
            // stored password stays "secret".
            await(() -> ScreenTests.shown(editor, editor.getString(R.string.error)) != null);
            assertNull(shadowOf(app).peekNextStartedActivity());
            assertEquals("secret", stored(ANN).password);

            // The first save's click left ButterKnife's flag to be reset by a main-looper post;
            // setting it here ensures the second click is not dropped.
            ScreenTests.enableClicks();
            ((TextView) editor.findViewById(R.id.password)).setText("changed");
            editor.findViewById(R.id.action_save_account_settings).performClick();
            // A successful save leaves the editor by starting the accounts list, so a started
            // activity marks the end of the save.
            await(() -> shadowOf(app).peekNextStartedActivity() != null);

            assertEquals(AccountsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            MailAccount2 ann = stored(ANN);
            assertEquals("Ann A", ann.displayName);
            assertEquals("changed", ann.password);
        } finally {
            // stopServer also logs out the app's mail managers, which hold logins to this server,
            // before it stops the server.
            stopServer(server);
        }
    }

    @Test
    public void removingAnAccountAfterConfirmingDropsItsRowAndItsRecord() {
        RecyclerView list = openList();
        row(list, R.id.account_mail, ANN).findViewById(R.id.ll_remove_action).performClick();
        // The remove action opens a confirmation dialog; the account is removed only after its
        // positive button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removal finishes off the main thread, so the row count is awaited to drop from 2 to 1.
        await(() -> list.getAdapter().getItemCount() == 1);

        assertNull(row(list, R.id.account_mail, ANN));
        assertNull(stored(ANN));
        // The store keeps BOB as its only account, so only ANN's record was dropped.
        List<MailAccount2> accounts = run(() -> repository.getAccounts().blockingFirst());
        assertEquals(1, accounts.size());
        assertEquals(BOB, accounts.get(0).login);
    }

    @Test
    public void switchingInTheDrawerMakesAnotherAccountActive() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The header's account action reveals the account list, which must be visible before its
        // rows can be tapped.
        main.mNavigationHeader.mAccountActions.performClick();
        assertEquals(View.VISIBLE, main.mNavigationHeader.mAccountManage.getVisibility());
        RecyclerView list = main.mNavigationHeader.mListAccounts;
        await(() -> list.getAdapter() != null);
        row(list, R.id.account_mail, ANN).performClick();

        // The header shows the chosen login once the switch has finished; the repository's current
        // account must then be ANN.
        await(() -> ANN.equals(main.mNavigationHeader.mDisplayedLogin.getText().toString()));
        assertEquals(ANN, run(repository::getAccount).login);
    }

    @Test
    public void removingTheLastAccountSignsOut() throws Exception {
        startWorkManager();
        try {
            // Schedules the background check so that the sign-out has work to cancel.
            MainWorker.schedule();
            RecyclerView list = openList();
            for (String login : new String[]{ANN, BOB}) {
                row(list, R.id.account_mail, login).findViewById(R.id.ll_remove_action).performClick();
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Each removal is awaited before the next row is tapped, so the next dialog
                // belongs to the next account.
                await(() -> row(list, R.id.account_mail, login) == null);
            }

            // Removing the last account starts the login screen, leaves the store empty and
            // cancels the work under the "MainWorker" tag.
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertTrue(run(() -> repository.getAccounts().blockingFirst()).isEmpty());
            assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance().getWorkInfosByTag("MainWorker").get().get(0).getState());
        } finally {
            WorkManagerImpl.setDelegate(null);
        }
    }
}
