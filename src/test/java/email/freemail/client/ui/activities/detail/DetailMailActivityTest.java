/*
 * Robolectric tests that open the mail detail screens the way the mail list does and check each
 * action against both a GreenMail server and the local repository. setUp starts a server for USER
 * and stores the account, and tearDown stops it, so each test begins with a fresh server. mailIn
 * puts a text mail from FRIEND into a server folder, fetches the headers and saves them. open
 * rebuilds the screen from the intent that DetailMailActivity.start records, while onServer and
 * stored read the server folder and the local folder back. The folder decides which screen class
 * opens: the asserts expect DetailMailActivity for INBOX, DetailTrashActivity for trash and
 * DetailSpamActivity for spam.
 */
package email.freemail.client.ui.activities.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static email.freemail.client.ui.activities.MailServerTests.startServer;
import static email.freemail.client.ui.activities.MailServerTests.stopServer;
import static email.freemail.client.ui.activities.ScreenTests.await;
import static email.freemail.client.ui.activities.ScreenTests.run;
import static email.freemail.client.ui.activities.ScreenTests.storeAccount;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import javax.mail.Flags;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.mail.folder.MailFolders;
import app.mail.model.MailMessage2;

import email.freemail.client.MyApplication;
import email.freemail.client.R;
import email.freemail.client.ui.activities.compose.ComposeMailActivity;
import email.freemail.client.ui.activities.detail.spam.DetailSpamActivity;
import email.freemail.client.ui.activities.detail.trash.DetailTrashActivity;

import repository.EmailRepository;

/**
 * The detail screens as the mail list opens them (DetailMailActivity.start), against GreenMail on
 * the ports the provider entry gives.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailMailActivityTest {
    private static final String USER = "user@example.test";
    private static final String FRIEND = "friend@example.test";

    private GreenMail greenMail;
    private MyApplication app;
    private EmailRepository repository;

    @Before
    public void setUp() {
        greenMail = startServer(USER);
        app = (MyApplication) RuntimeEnvironment.getApplication();
        repository = app.appComponent.emailRepository();
        storeAccount(app, USER, "secret");
    }

    @After
    public void tearDown() {
        // Stopping the server after every test releases it before the next test's setUp starts
        // another one.
        stopServer(greenMail);
    }

    /**
     * A mail from FRIEND in the user's folder on the server, listed locally as the list's sync
     * leaves it: headers only.
     */
    private MailMessage2 mailIn(String folder, String subject, String body) throws Exception {
        // The GreenMail user created for USER owns the folders that the mail is stored into.
        GreenMailUser user = greenMail.getUserManager().getUser(USER);
        javax.mail.internet.MimeMessage mime = GreenMailUtil.createTextEmail(USER, FRIEND, subject, body,
                greenMail.getSmtp().getServerSetup());
        // getFolder gives null for a folder the server lacks, such as trash or spam on a fresh
        // server, so the folder is created before storing.
        if (greenMail.getManagers().getImapHostManager().getFolder(user, folder) == null) {
            greenMail.getManagers().getImapHostManager().createMailbox(user, folder);
        }
        greenMail.getManagers().getImapHostManager().getFolder(user, folder).store(mime);
        // Headers are fetched the way the list's sync leaves them, so the screen must fetch the
        // body itself when it opens.
        List<MailMessage2> headers = run(() -> app.appComponent.accountValidator().fetchMails(folder, null, 10).blockingFirst());
        run(() -> repository.saveMessages(headers));
        // Each test stores one mail into an otherwise empty folder, so the first header is the
        // mail just stored.
        return headers.get(0);
    }

    private List<StoredMessage> onServer(String folder) {
        GreenMailUser user = greenMail.getUserManager().getUser(USER);
        // The server's live message list is read, so asserts made after an action see its moves
        // and flags directly.
        return greenMail.getManagers().getImapHostManager().getFolder(user, folder).getMessages();
    }

    private MailMessage2 stored(String folder, String mailId) {
        // Scans the first emission of the folder's stored mails; a null result is how tests prove
        // that a mail left a folder.
        for (MailMessage2 mail : run(() -> repository.observeFolderMessages(folder).blockingFirst())) {
            if (mail.mailId.equals(mailId)) {
                return mail;
            }
        }
        return null;
    }

    /**
     * Opens the screen the way the list does and waits for the body.
     */
    private DetailMailActivity open(String folder, MailMessage2 mail) throws InterruptedException {
        // Under Robolectric, start only records the intent, which is then taken back and built
        // into an activity of the class it names.
        DetailMailActivity.start(app, folder, mail.mailId);
        Intent started = shadowOf(app).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends DetailMailActivity> screen = (Class<? extends DetailMailActivity>) classOf(started);
        DetailMailActivity activity = Robolectric.buildActivity(screen, started).setup().get();
        // The menu and the body both arrive after setup; waiting for both keeps menu clicks and
        // body asserts from running too early.
        await(() -> activity.menu != null && activity.mTextMailBody.getText().length() > 0);
        return activity;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class that cannot be found fails the test as an assertion instead of surfacing a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void openShowsBodyAndSendersAndMarksSeenOnServer() throws Exception {
        MailMessage2 mail = mailIn("INBOX", "Lunch", "At noon?");

        DetailMailActivity activity = open("INBOX", mail);

        // An INBOX mail opens the base screen, not one of its subclasses.
        assertEquals(DetailMailActivity.class, activity.getClass());
        assertEquals("At noon?", activity.mTextMailBody.getText().toString().trim());
        assertEquals("Lunch", ((android.widget.TextView) activity.findViewById(R.id.mail_detail_view_theme)).getText().toString());
        // The single sender FRIEND gives exactly one chip.
        assertEquals(1, activity.mChipsSenders.getSelectedChipList().size());
        assertEquals(View.VISIBLE, activity.mMailSeen.getVisibility());
        // The seen flag reaches the server asynchronously, so it is awaited.
        await(() -> onServer("INBOX").get(0).isSet(Flags.Flag.SEEN));
        // The fetched body is stored, so the next open needs no fetch.
        assertFalse(stored("INBOX", mail.mailId).contents.isEmpty());
    }

    @Test
    public void trashMovesOnServerAndLocally() throws Exception {
        MailMessage2 mail = mailIn("INBOX", "Old", "Bye");
        DetailMailActivity activity = open("INBOX", mail);

        // In INBOX this delete item moves the mail to the trash folder instead of erasing it, as
        // the asserts below show.
        shadowOf(activity).clickMenuItem(R.id.tb_action_delete_forerever);

        // Waiting for the screen to finish marks the end of the action before the server and the
        // store are checked.
        await(activity::isFinishing);
        assertEquals(0, onServer("INBOX").size());
        assertEquals(1, onServer(MailFolders.trashFolder()).size());
        assertNull(stored("INBOX", mail.mailId));
        assertNotNull(stored(MailFolders.trashFolder(), mail.mailId));
    }

    @Test
    public void spamMovesOnServerAndLocally() throws Exception {
        MailMessage2 mail = mailIn("INBOX", "Win", "Prize");
        DetailMailActivity activity = open("INBOX", mail);

        // The dislike item moves the mail to the spam folder on the server and in the store.
        shadowOf(activity).clickMenuItem(R.id.tb_action_dislike);

        await(activity::isFinishing);
        assertEquals(0, onServer("INBOX").size());
        assertEquals(1, onServer(MailFolders.spamFolder()).size());
        assertNull(stored("INBOX", mail.mailId));
        assertNotNull(stored(MailFolders.spamFolder(), mail.mailId));
    }

    @Test
    public void starIsStoredAndShown() throws Exception {
        MailMessage2 mail = mailIn("INBOX", "Keep", "This one");
        DetailMailActivity activity = open("INBOX", mail);

        activity.mBookmark.performClick();

        // The bookmark drawable's source resource tells which state is showing; ic_bookmark_on
        // means starred.
        await(() -> shadowOf(activity.mBookmark.getDrawable()).getCreatedFromResId() == R.drawable.ic_bookmark_on);
        assertTrue(stored("INBOX", mail.mailId).flagged);
    }

    @Test
    public void trashScreenRestoresToInbox() throws Exception {
        String trash = MailFolders.trashFolder();
        // mailIn creates the trash folder on the server first, because a fresh server has none.
        MailMessage2 mail = mailIn(trash, "Oops", "Bring it back");
        DetailMailActivity activity = open(trash, mail);
        // A trash folder opens the trash subclass of the screen.
        assertEquals(DetailTrashActivity.class, activity.getClass());

        moveToInbox(activity);

        await(activity::isFinishing);
        assertEquals(0, onServer(trash).size());
        assertEquals(1, onServer("INBOX").size());
        assertEquals("Oops", stored("INBOX", mail.mailId).subject);
    }

    /**
     * Picks INBOX in the screen's move list.
     */
    private void moveToInbox(DetailMailActivity activity) throws InterruptedException {
        // The move-to entry is a submenu whose folder items fill in asynchronously, so the code
        // waits until it has any items.
        SubMenu moveTo = activity.menu.findItem(R.id.action_move_to).getSubMenu();
        await(() -> moveTo.size() > 0);
        MenuItem inbox = null;
        for (int i = 0; i < moveTo.size(); i++) {
            // Items are matched on their condensed title; if several match, the last one is kept.
            if ("INBOX".contentEquals(moveTo.getItem(i).getTitleCondensed())) {
                inbox = moveTo.getItem(i);
            }
        }
        assertNotNull(inbox);
        // The chosen item is passed to the screen's own handler, as selecting it from the menu
        // would do.
        activity.onOptionsItemSelected(inbox);
    }

    @Test
    public void trashScreenDeletesForeverOnServerAndLocally() throws Exception {
        String trash = MailFolders.trashFolder();
        MailMessage2 mail = mailIn(trash, "Gone", "For good");
        DetailMailActivity activity = open(trash, mail);

        // On the trash screen the same item removes the mail from trash both on the server and in
        // the store.
        shadowOf(activity).clickMenuItem(R.id.tb_action_delete_forerever);

        await(activity::isFinishing);
        assertEquals(0, onServer(trash).size());
        assertNull(stored(trash, mail.mailId));
    }

    @Test
    public void spamScreenMovesTheMailBackToTheInbox() throws Exception {
        String spam = MailFolders.spamFolder();
        MailMessage2 mail = mailIn(spam, "Win", "Prize");

        DetailMailActivity activity = open(spam, mail);
        assertEquals(DetailSpamActivity.class, activity.getClass());
        // The compose item starts ComposeMailActivity while the spam screen stays open for the
        // move that follows.
        shadowOf(activity).clickMenuItem(R.id.tb_action_compose);
        assertEquals(ComposeMailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        moveToInbox(activity);

        await(activity::isFinishing);
        assertEquals(0, onServer(spam).size());
        assertEquals(1, onServer("INBOX").size());
        assertEquals("Win", stored("INBOX", mail.mailId).subject);
    }

    @Test
    public void attachmentIsDownloadedToDownloads() throws Exception {
        MimeMessage message = new MimeMessage((Session) null);
        message.setFrom(new InternetAddress(FRIEND));
        message.setRecipients(Message.RecipientType.TO, USER);
        message.setSubject("Notes");
        MimeMultipart multipart = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        text.setText("Attached");
        MimeBodyPart file = new MimeBodyPart();
        // A three-byte PDF payload is used so the downloaded file can be compared byte for byte.
        file.setDataHandler(new DataHandler(new ByteArrayDataSource(new byte[]{1, 2, 3}, "application/pdf")));
        file.setFileName("notes.pdf");
        multipart.addBodyPart(text);
        multipart.addBodyPart(file);
        message.setContent(multipart);
        message.saveChanges();
        // deliver puts the multipart mail straight into USER's INBOX on the server.
        greenMail.getUserManager().getUser(USER).deliver(message);
        // Stored with bodies and attachments, as the background sync stores new mail.
        List<MailMessage2> mails = run(() -> app.appComponent.accountValidator()
                .fetchNewMails(repository.getAccount(), "INBOX", null).blockingFirst());
        // Saving the full mails lets the screen show attachments without fetching them first.
        run(() -> repository.saveMessages(mails));
        // Write permission for external storage is granted before the screen opens, so the
        // download can write to the public Downloads folder.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DetailMailActivity activity = open("INBOX", mails.get(0));
        // The single PDF part shows up as one tile in the attachment grid.
        await(() -> activity.mGridAttachments.getChildCount() == 1);

        // The tile's operation button starts the download.
        activity.mGridAttachments.getChildAt(0).findViewById(R.id.attachment_operation).performClick();

        // The saved file takes the part's file name "notes.pdf".
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "notes.pdf");
        // The download finishes asynchronously, so the code waits for the file to exist.
        await(saved::exists);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(saved.toPath()));
    }
}
