/*
 * Robolectric tests of MainActivity's mail list against a local GreenMail server, each checking
 * the rendered rows, the server's folders and the local store together. setUp starts the server
 * for USER, keeps its GreenMail user for delivering and counting mail, and stores the account;
 * tearDown stops the server. openMain delivers the given subjects a little over a second apart,
 * builds MainActivity and waits until the list shows them newest first. subjects lays out the
 * RecyclerView at a fixed size and reads each child's subject, and row, finger and counts build on
 * it. The asserts expect the list's trash action to fill the server folder "Trash" and its spam
 * action to fill "Junk".
 */
package email.freemail.client.ui.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static email.freemail.client.ui.activities.MailServerTests.startServer;
import static email.freemail.client.ui.activities.MailServerTests.stopServer;
import static email.freemail.client.ui.activities.ScreenTests.await;
import static email.freemail.client.ui.activities.ScreenTests.run;
import static email.freemail.client.ui.activities.ScreenTests.storeAccount;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;

import java.util.List;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.mail.model.MailMessage2;

import email.freemail.api.mail.MailStealerSingleton;
import email.freemail.client.MyApplication;
import email.freemail.client.R;
import email.freemail.client.ui.activities.ScreenTests;
import email.freemail.client.ui.activities.compose.ComposeMailActivity;
import email.freemail.client.ui.activities.detail.DetailMailActivity;

import io.reactivex.Observable;

import repository.EmailRepository;

/**
 * The mail list as the landing screen shows it, against GreenMail on this machine: a signed-in
 * account of the local domain, its mail on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MailListTest {
    static final String USER = "user@example.test";
    static final String FRIEND = "friend@example.test";

    GreenMail server;
    /**
     * The GreenMail user is kept so tests can deliver mail to it and count its folders.
     */
    GreenMailUser user;
    EmailRepository repository;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = startServer(USER);
        user = server.getUserManager().getUser(USER);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        repository = app.appComponent.emailRepository();
        storeAccount(app, USER, "secret");
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    /**
     * Builds a plain text mail from "Friend" to USER whose body is "body of " followed by the
     * subject.
     */
    MimeMessage mail(String subject) throws Exception {
        MimeMessage message = new MimeMessage((Session) null);
        message.setFrom(new InternetAddress(FRIEND, "Friend"));
        message.setRecipients(Message.RecipientType.TO, USER);
        message.setSubject(subject);
        message.setText("body of " + subject);
        message.saveChanges();
        return message;
    }

    int count(String folder) {
        MailFolder found = server.getManagers().getImapHostManager().getFolder(user, folder);
        // A folder the server lacks counts as zero rather than failing, so a wait can poll before
        // the folder appears.
        return found == null ? 0 : found.getMessageCount();
    }

    RecyclerView list() {
        return activity.findViewById(R.id.list_mails);
    }

    /** The subjects the list shows, top to bottom. */
    String subjects() {
        RecyclerView list = list();
        // Measuring and laying out at 480 by 1600 makes the list bind the rows that fit; child
        // views exist only for bound rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        StringBuilder subjects = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView subject = list.getChildAt(i).findViewById(R.id.message_subject);
            // Subjects are joined with commas and nothing comes before the first, so rows Dinner
            // then Lunch give "Dinner,Lunch" and an empty list gives "".
            subjects.append(subjects.length() == 0 ? "" : ",").append(subject.getText());
        }
        return subjects.toString();
    }

    View row(int index, int id) {
        // subjects is called for its layout, so that getChildAt(index) is current before the row
        // is read.
        subjects();
        return list().getChildAt(index).findViewById(id);
    }

    /** A finger on the subject of a row. */
    void finger(int index, long holdMillis, int dx) {
        // holdMillis and dx pass through to ScreenTests.finger: the tests use 0 and 0 for a tap, a
        // hold past the long-press timeout for a long press, and -300 for a drag.
        ScreenTests.finger(list(), row(index, R.id.message_subject), holdMillis, dx);
    }

    /** The inbox title, then the drawer's Inbox and Spam items. */
    String counts() {
        // After a refresh with two inbox mails and no spam, this reads "Inbox  2|Inbox  2|Spam".
        return activity.getTitle() + "|" + activity.mNavigationView.getMenu().findItem(R.id.nav_inbox).getTitle()
                + "|" + activity.mNavigationView.getMenu().findItem(R.id.nav_spam).getTitle();
    }

    void openMain(String... subjects) throws Exception {
        for (String subject : subjects) {
            user.deliver(mail(subject));
            // A pause of a little over a second between deliveries gives each mail a later time
            // than the one before, so newest-first order is the reverse of the argument order.
            Thread.sleep(1100);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // For example, openMain("Lunch", "Dinner") waits for "Dinner,Lunch".
        String expected = String.join(",", reversed(subjects));
        await(() -> expected.equals(subjects()));
    }

    static String[] reversed(String[] items) {
        String[] out = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            // The first output takes the last input, so {"A","B","C"} becomes {"C","B","A"}.
            out[i] = items[items.length - 1 - i];
        }
        return out;
    }

    MailMessage2 stored(String folder, String subject) {
        // run blocks for the folder's first emission from the store.
        for (MailMessage2 mail : run(repository.observeFolderMessages(folder))) {
            if (mail.subject.equals(subject)) {
                return mail;
            }
        }
        return null;
    }

    @Test
    public void inboxListsTheServersMailNewestFirst() throws Exception {
        openMain("Lunch", "Dinner");
        // Opening the list has stored both fetched mails locally.
        assertEquals(2, run(repository.observeFolderMessages("INBOX")).size());
    }

    @Test
    public void drawerOpensAnotherFolder() throws Exception {
        openMain("Lunch");
        // Sent is created on the server after the list has opened, so only the drawer switch can
        // bring "Report" into view.
        server.getManagers().getImapHostManager().createMailbox(user, "Sent").store(mail("Report"));

        activity.mNavigationView.getMenu().performIdentifierAction(R.id.nav_sent, 0);
        await(() -> "Report".equals(subjects()));
    }

    @Test
    public void swipeTrashMovesTheMailOnTheServerAndInTheStore() throws Exception {
        openMain("Lunch", "Dinner");

        // Row 0 is the newest mail, "Dinner"; its trash action leaves "Lunch" and moves "Dinner"
        // to the server's Trash.
        row(0, R.id.ll_remove_action).performClick();
        await(() -> "Lunch".equals(subjects()) && count("Trash") == 1 && count("INBOX") == 1);
        // The store's copy is awaited on its own, apart from the server and row checks.
        await(() -> stored("Trash", "Dinner") != null);
    }

    @Test
    public void starMarksTheRowAndTheStoredMail() throws Exception {
        openMain("Lunch");

        row(0, R.id.ll_to_favorite).performClick();
        // The star marker shows at once, while the write to the store is awaited afterwards.
        assertEquals(View.VISIBLE, row(0, R.id.is_marked).getVisibility());
        await(() -> stored("INBOX", "Lunch").flagged);
    }

    @Test
    public void selectedMailGoesToTrashFromTheContextToolbar() throws Exception {
        openMain("Lunch", "Dinner", "Breakfast");

        // The long press selects row 0 ("Breakfast"), then a tap adds row 2 ("Lunch"), which gives
        // a count of 2.
        row(0, R.id.contact_view).performLongClick();
        row(2, R.id.contact_view).performClick();
        TextView count = activity.findViewById(R.id.tv_selected_count);
        assertEquals("2", count.getText().toString());
        activity.findViewById(R.id.iv_context_trash).performClick();

        await(() -> "Dinner".equals(subjects()) && count("Trash") == 2 && count("INBOX") == 1);
        // The context toolbar hides once the selected mail has been moved.
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_context_menu).getVisibility());
        await(() -> stored("Trash", "Lunch") != null && stored("Trash", "Breakfast") != null);
    }

    @Test
    public void undoBringsTheRemovedMailBack() throws Exception {
        openMain("Lunch", "Dinner");

        row(0, R.id.ll_remove_action).performClick();
        // undo() stays null until the message bar shows its action, so it is awaited together with
        // the move.
        await(() -> count("Trash") == 1 && undo() != null);
        undo().performClick();

        // After undo both mails are back in INBOX and the list returns to newest-first order.
        await(() -> "Dinner,Lunch".equals(subjects()) && count("INBOX") == 2 && count("Trash") == 0);
    }

    /** The Undo action of the message bar. */
    View undo() {
        return ScreenTests.shown(activity, activity.getString(R.string.title_undo));
    }

    @Test
    public void searchShowsTheMatchingMailOnly() throws Exception {
        openMain("Lunch", "Dinner");

        SearchView search = (SearchView) activity.mToolbar.getMenu().findItem(R.id.tb_action_search).getActionView();
        // The filter applies without waiting, and "dinn" matching "Dinner" shows the match ignores
        // case.
        search.setQuery("dinn", false);
        assertEquals("Dinner", subjects());
        // An empty query brings back every row.
        search.setQuery("", false);
        assertEquals("Dinner,Lunch", subjects());
    }

    @Test
    public void clearingTheInboxMovesAllItsMailToTrash() throws Exception {
        openMain("Lunch", "Dinner");

        // Confirming the dialog's positive button carries out the clear.
        shadowOf(activity).clickMenuItem(R.id.tb_action_clear_folder);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Clearing the inbox moves its mail to Trash rather than deleting it, so Trash ends with
        // 2.
        await(() -> count("INBOX") == 0 && count("Trash") == 2 && "".equals(subjects()));
        assertEquals(2, run(repository.observeFolderMessages("Trash")).size());
    }

    @Test
    public void tapOnARowOpensTheMail() throws Exception {
        openMain("Lunch");

        // A touch with no hold and no drag counts as a tap and opens the detail screen.
        finger(0, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailMailActivity.class.getName(), opened.getComponent().getClassName());
        // The folder travels in the "f_f" extra and the mail id in "MessageEntry-ID".
        assertEquals("INBOX", opened.getStringExtra("f_f"));
        assertEquals(stored("INBOX", "Lunch").mailId, opened.getStringExtra("MessageEntry-ID"));
    }

    @Test
    public void longPressStartsTheSelectionAndADragOpensTheRowsActions() throws Exception {
        openMain("Lunch", "Dinner");
        // A row tapped open before still joins the selection that starts later.
        finger(1, 0, 0);
        // getNextStartedActivity consumes this intent, so the null check further down only sees
        // launches made after it.
        assertEquals(DetailMailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Holding 100 ms past the long-press timeout starts selection with this row.
        finger(0, ViewConfiguration.getLongPressTimeout() + 100, 0);
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_selected_count)).getText().toString());
        // In selection mode a tap adds the row instead of opening it, so no activity starts.
        finger(1, 0, 0);
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_selected_count)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        SwipeRevealLayout row = (SwipeRevealLayout) list().getChildAt(1);
        // A 300-pixel drag to the left reveals the row's actions; the layout may still be
        // animating, so OPENING is accepted as well.
        finger(1, 0, -300);
        assertTrue(row.state == SwipeRevealLayout.STATE_OPEN || row.state == SwipeRevealLayout.STATE_OPENING);
    }

    @Test
    public void swipeReplyOpensAReplyToTheMail() throws Exception {
        openMain("Lunch");

        // The reply action starts compose carrying the mail's id.
        row(0, R.id.ll_reply_action).performClick();
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComposeMailActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(stored("INBOX", "Lunch").mailId, reply.getStringExtra("MessageEntry-ID"));
    }

    @Test
    public void swipeSpamMovesTheMailToTheSpamFolder() throws Exception {
        openMain("Lunch", "Dinner");

        // Row 1 is the older "Lunch"; the spam action puts it into the server's "Junk" folder.
        row(1, R.id.ll_to_spam_action).performClick();
        await(() -> "Dinner".equals(subjects()) && count("Junk") == 1 && count("INBOX") == 1);
        await(() -> stored("Junk", "Lunch") != null);
    }

    @Test
    public void starredListFromTheDrawerShowsTheStarredMail() throws Exception {
        openMain("Lunch", "Dinner");
        // Row 1 is "Lunch", so it is the only mail starred.
        row(1, R.id.ll_to_favorite).performClick();
        await(() -> stored("INBOX", "Lunch").flagged);

        activity.mNavigationView.getMenu().performIdentifierAction(R.id.nav_starred, 0);
        await(() -> "Lunch".equals(subjects()));
        // The loading indicator is hidden once the starred list is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_progress_loading).getVisibility());
    }

    @Test
    public void refreshFromTheMenuPutsNewMailOnTop() throws Exception {
        openMain("Lunch");
        // The pause makes "Dinner" newer than "Lunch", so the refresh puts it on top.
        Thread.sleep(1100);
        user.deliver(mail("Dinner"));

        shadowOf(activity).clickMenuItem(R.id.tb_action_refresh);
        // The title and the drawer's Inbox item both show 2, and Spam shows no count while it is
        // empty.
        await(() -> "Dinner,Lunch".equals(subjects()) && "Inbox  2|Inbox  2|Spam".equals(counts()));
    }

    /** The server's newest mail is stored already; the rest comes in as the list reaches its end. */
    @Test
    public void olderMailLoadsWhenTheListReachesItsEnd() throws Exception {
        for (String subject : new String[]{"Breakfast", "Lunch", "Dinner"}) {
            user.deliver(mail(subject));
            Thread.sleep(1100);
        }
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Fetches all three mails from the server directly, without the list screen.
        List<MailMessage2> all = run(app.appComponent.accountValidator()
                .fetchNewMails(run(Observable.fromCallable(repository::getAccount)), "INBOX", null));
        // Only entries 1 and 2 of the fetched list are stored, which leaves the first entry for
        // the list to load when it reaches its end.
        run(repository.storeMails(all.subList(1, 3), USER));

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All three subjects must show newest first once the list has loaded the remaining mail.
        await(() -> "Dinner,Lunch,Breakfast".equals(subjects()));
    }

    @Test
    public void withTheServerDownTheStoredMailShowsWithAnError() throws Exception {
        user.deliver(mail("Lunch"));
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        run(repository.storeMails(run(app.appComponent.accountValidator()
                .fetchNewMails(run(Observable.fromCallable(repository::getAccount)), "INBOX", null)), USER));
        // Both calls come before the screen is built, so the screen starts with the server down.
        MailStealerSingleton.finish();
        server.stop();

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stored mail still lists while a message bar shows the error text.
        await(() -> "Lunch".equals(subjects()) && ScreenTests.shown(activity, activity.getString(R.string.error)) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_progress_loading).getVisibility());
    }

    @Test
    public void clearingTheTrashDeletesItsMailForGood() throws Exception {
        openMain("Lunch");
        // "Old" is put straight into the server's Trash folder while "Lunch" stays in INBOX.
        server.getManagers().getImapHostManager().createMailbox(user, "Trash").store(mail("Old"));
        activity.mNavigationView.getMenu().performIdentifierAction(R.id.nav_trash, 0);
        await(() -> "Old".equals(subjects()));

        shadowOf(activity).clickMenuItem(R.id.tb_action_clear_folder);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Clearing the trash removes its mail for good, so nothing returns to INBOX and the local
        // Trash folder is empty.
        await(() -> count("Trash") == 0 && "".equals(subjects()));
        assertEquals(1, count("INBOX"));
        assertEquals(0, run(repository.observeFolderMessages("Trash")).size());
    }

    @Test
    public void selectedMailGoesToSpamFromTheContextToolbar() throws Exception {
        openMain("Lunch", "Dinner");

        // A long press on row 1 ("Lunch") selects only that mail.
        row(1, R.id.contact_view).performLongClick();
        activity.findViewById(R.id.iv_context_dislike).performClick();

        await(() -> "Dinner".equals(subjects()) && count("Junk") == 1 && count("INBOX") == 1);
        // The counts must show one mail in Inbox and one in Spam after the move.
        await(() -> stored("Junk", "Lunch") != null && "Inbox  1|Inbox  1|Spam  1".equals(counts()));
    }
}
