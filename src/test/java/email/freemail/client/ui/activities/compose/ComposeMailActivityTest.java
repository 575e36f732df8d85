/*
 * Tests ComposeMailActivity as the app opens it: from the list's compose button, from reply and
 * forward in a mail, from a tapped draft and from another app's send intent. Recipients are typed
 * into the chips view and its text is read back. setUp starts GreenMail with USER and FRIEND
 * (password "secret") and stores USER as the account; tearDown stops the server and logs out the
 * app's mail managers. runStarted runs any service the screen started, as the system would, and
 * then waits for that service's toast. The tests then check what the server received or filed in
 * its folders.
 */
package email.freemail.client.ui.activities.compose;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static email.freemail.client.ui.activities.MailServerTests.startServer;
import static email.freemail.client.ui.activities.MailServerTests.stopServer;
import static email.freemail.client.ui.activities.ScreenTests.await;
import static email.freemail.client.ui.activities.ScreenTests.finger;
import static email.freemail.client.ui.activities.ScreenTests.row;
import static email.freemail.client.ui.activities.ScreenTests.run;
import static email.freemail.client.ui.activities.ScreenTests.storeAccount;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.nio.charset.StandardCharsets;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.mail.folder.MailFolders;
import app.mail.model.ContactChip;
import app.mail.model.ContactInfo;
import app.mail.model.MailMessage2;
import app.navigation.IntentLauncher;

import email.freemail.client.MyApplication;
import email.freemail.client.R;
import email.freemail.client.services.ComposeMailService;
import email.freemail.client.services.MailToDraftService;
import email.freemail.client.ui.activities.detail.DetailMailActivity;
import email.freemail.client.ui.activities.detail.trash.DetailTrashActivity;
import email.freemail.client.ui.activities.main.MainActivity;

/**
 * The compose screen as the app opens it (the list's compose button, reply from a mail), with
 * typed text on its views, against GreenMail on the ports the provider entry gives.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeMailActivityTest {
    /**
     * setUp makes both addresses server users, so FRIEND has an inbox to receive into and to
     * count.
     */
    private static final String USER = "user@example.test";
    private static final String FRIEND = "friend@example.test";

    private GreenMail greenMail;
    private MyApplication app;

    @Before
    public void setUp() {
        greenMail = startServer(USER, FRIEND);
        app = (MyApplication) RuntimeEnvironment.getApplication();
        storeAccount(app, USER, "secret");
    }

    @After
    public void tearDown() {
        stopServer(greenMail);
    }

    /**
     * Builds the compose screen from the intent the app recorded last, so the caller must have
     * just made the app start compose.
     */
    private ComposeMailActivity startedCompose() throws InterruptedException {
        Intent started = shadowOf(app).getNextStartedActivity();
        ComposeMailActivity activity = Robolectric.buildActivity(ComposeMailActivity.class, started).setup().get();
        // Typed addresses become chips once the suggestions are in.
        await(() -> activity.mChipsTo.textListener != null && activity.optionsMenu != null);
        return activity;
    }

    /**
     * Opens compose as the list's button does and types a recipient, a subject and a body.
     */
    private ComposeMailActivity composeTo(String typed) throws InterruptedException {
        // Uses the same launcher call as the list's compose button.
        IntentLauncher.startActivity(app, ComposeMailActivity.class);
        ComposeMailActivity activity = startedCompose();
        // Appended as if typed, so the chips view's text listener sees it. A trailing space, as in
        // FRIEND + " ", ends the address and turns it into a chip.
        activity.mChipsTo.editor.append(typed);
        activity.mSubject.setText("Lunch");
        activity.mBody.setText("At noon?");
        return activity;
    }

    /**
     * Runs the service the screen started, as the system would.
     */
    private <T extends Service> void runStarted(Class<T> serviceClass, String toast) throws InterruptedException {
        // The screen starts the service asynchronously, so the recorded intent is awaited before
        // it is taken.
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(serviceClass.getName(), started.getComponent().getClassName());
        Robolectric.buildService(serviceClass, started).create().startCommand(0, 1);
        // The service's toast marks the end of its work; after it, the server can be checked.
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private int messagesIn(String user, String folder) {
        GreenMailUser owner = greenMail.getUserManager().getUser(user);
        // A folder that does not exist yet comes back null here and counts as zero.
        return greenMail.getManagers().getImapHostManager().getFolder(owner, folder) == null ? 0
                : greenMail.getManagers().getImapHostManager().getFolder(owner, folder).getMessageCount();
    }

    @Test
    public void typedRecipientBecomesChipAndSendDelivers() throws Exception {
        ComposeMailActivity activity = composeTo(FRIEND + " ");

        List<?> chips = activity.mChipsTo.getSelectedChipList();
        assertEquals(1, chips.size());
        assertEquals(FRIEND, ((ContactChip) chips.get(0)).email);
        // The typed text moved into the chip and left the editor empty.
        assertEquals("", activity.mChipsTo.editor.getText().toString());
        // The From chip holds the account stored in setUp.
        assertEquals(USER, ((ContactChip) activity.mChipsFrom.getSelectedChipList().get(0)).email);

        shadowOf(activity).clickMenuItem(R.id.tb_action_compose);
        runStarted(ComposeMailService.class, app.getString(R.string.mail_sent));

        MimeMessage received = greenMail.getReceivedMessagesForDomain(FRIEND)[0];
        assertEquals("Lunch", received.getSubject());
        assertEquals(FRIEND, ((InternetAddress) received.getRecipients(MimeMessage.RecipientType.TO)[0]).getAddress());
        assertEquals(1, messagesIn(USER, MailFolders.sentFolder()));
    }

    @Test
    public void invalidTypedAddressBlocksSend() throws Exception {
        // "friend" has no domain, so the chip made from it is marked invalid, and send must not
        // start a service.
        ComposeMailActivity activity = composeTo("friend ");

        shadowOf(activity).clickMenuItem(R.id.tb_action_compose);

        // Waiting until the send item is enabled gives the screen time to handle the click; only
        // then is it checked that no service was recorded.
        await(() -> activity.optionsMenu.findItem(R.id.tb_action_compose).isEnabled());
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(((ContactChip) activity.mChipsTo.getSelectedChipList().get(0)).valid);
    }

    @Test
    public void draftIsSavedOnServer() throws Exception {
        ComposeMailActivity activity = composeTo(FRIEND + " ");

        shadowOf(activity).clickMenuItem(R.id.tb_action_draft);
        // Saving a draft asks for confirmation first, and the service starts only after the
        // positive button.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the confirmation posted, so that the service is started before
        // runStarted looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        runStarted(MailToDraftService.class, app.getString(R.string.mail_draft_saved));

        assertEquals(1, messagesIn(USER, MailFolders.draftFolder()));
        assertEquals(0, messagesIn(FRIEND, "INBOX"));
    }

    @Test
    public void replyFromMailPrefillsRecipientSubjectAndQuote() throws Exception {
        GreenMailUser user = greenMail.getUserManager().getUser(USER);
        // "Plans" from FRIEND lands directly in USER's inbox without SMTP.
        user.deliver(GreenMailUtil.createTextEmail(USER, FRIEND, "Plans", "See you", greenMail.getSmtp().getServerSetup()));
        List<MailMessage2> headers = run(() -> {
            // Headers are fetched from the server and saved, so that the detail screen can find
            // the mail by mailId in the store.
            List<MailMessage2> mails = app.appComponent.accountValidator().fetchMails("INBOX", null, 10).blockingFirst();
            app.appComponent.emailRepository().saveMessages(mails);
            return mails;
        });
        DetailMailActivity.start(app, "INBOX", headers.get(0).mailId);
        DetailMailActivity detail = Robolectric.buildActivity(DetailMailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The detail screen loads the body asynchronously; reply is tapped only once the body is
        // shown, so that it can be quoted.
        await(() -> detail.mTextMailBody.getText().length() > 0);

        detail.findViewById(R.id.fab_action_reply).performClick();
        ComposeMailActivity reply = startedCompose();

        await(() -> reply.mChipsTo.getSelectedChipList().size() == 1);
        assertEquals(FRIEND, ((ContactChip) reply.mChipsTo.getSelectedChipList().get(0)).email);
        // The reply's subject is the original with "Re: " in front, and the history holds the body
        // quoted with "> ".
        assertEquals("Re: Plans", reply.mSubject.getText().toString());
        assertEquals(View.VISIBLE, reply.mHistoryContainer.getVisibility());
        assertTrue(reply.mHistoryText.getText().toString().contains("> See you"));
    }

    @Test
    public void pickedFileIsSentAsAttachment() throws Exception {
        // Granted in advance, so the attachment action goes straight to the file picker that the
        // next line expects.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = new File(app.getFilesDir(), "notes.txt");
        Files.write(picked.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        ComposeMailActivity activity = composeTo(FRIEND + " ");

        shadowOf(activity).clickMenuItem(R.id.tb_action_add_attachment);
        // The picker intent is checked, then answered with the file's Uri as if the user had
        // picked it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertEquals(View.VISIBLE, activity.mAttachmentsView.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.tb_action_compose);
        runStarted(ComposeMailService.class, app.getString(R.string.mail_sent));

        MimeMultipart received = (MimeMultipart) greenMail.getReceivedMessagesForDomain(FRIEND)[0].getContent();
        // The attachment is the multipart's last part, after the text.
        assertEquals("notes.txt", received.getBodyPart(received.getCount() - 1).getFileName());
    }

    @Test
    public void typedNameSuggestsStoredContactAndTapAddsIt() throws Exception {
        // Stores the contact "Frida Friend" with FRIEND's address; blockingFirst waits until it is
        // stored.
        run(() -> app.appComponent.emailRepository().addMissingContacts(Collections.singletonList(
                new ContactInfo("Frida Friend", Arrays.asList(FRIEND), Collections.emptyList()))).blockingFirst());
        // "frid" has no trailing space, so it stays as typed text. It is not part of the address,
        // so a suggestion can come only from the stored name, matched regardless of case.
        ComposeMailActivity activity = composeTo("frid");

        // The suggestion list appears asynchronously; the test waits until it is visible with
        // exactly one row.
        await(() -> activity.mChipsTo.filterableListView.getVisibility() == View.VISIBLE
                && activity.mChipsTo.filterableListView.mRecyclerView.getChildCount() == 1);
        activity.mChipsTo.filterableListView.mRecyclerView.getChildAt(0).performClick();

        assertEquals(FRIEND, ((ContactChip) activity.mChipsTo.getSelectedChipList().get(0)).email);
        assertEquals("", activity.mChipsTo.editor.getText().toString());
        // Tapping the suggestion adds it as a chip, clears the typed text and hides the list.
        assertEquals(View.GONE, activity.mChipsTo.filterableListView.getVisibility());
    }

    @Test
    public void forwardSendsTheOriginalsAttachmentsFromTheServer() throws Exception {
        // The first file includes a zero byte and a high byte, so the round trip is checked on
        // bytes that are not text.
        byte[] first = {1, 2, 3, 0, (byte) 255};
        byte[] second = "second file".getBytes(StandardCharsets.UTF_8);
        // Builds the original by hand: a text part followed by two attachments, each with a file
        // name and sent as application/octet-stream.
        MimeMessage message = new MimeMessage((Session) null);
        message.setFrom(new InternetAddress(FRIEND));
        message.setRecipients(Message.RecipientType.TO, USER);
        message.setSubject("Files");
        MimeMultipart multipart = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        text.setText("Two files");
        multipart.addBodyPart(text);
        for (Object[] file : new Object[][]{{"a.bin", first}, {"b.txt", second}}) {
            MimeBodyPart part = new MimeBodyPart();
            part.setDataHandler(new DataHandler(new ByteArrayDataSource((byte[]) file[1], "application/octet-stream")));
            part.setFileName((String) file[0]);
            multipart.addBodyPart(part);
        }
        message.setContent(multipart);
        // saveChanges updates the message headers before the message is stored.
        message.saveChanges();
        GreenMailUser user = greenMail.getUserManager().getUser(USER);
        // Creates USER's trash folder and stores the message there directly on the server.
        greenMail.getManagers().getImapHostManager().createMailbox(user, MailFolders.trashFolder()).store(message);
        // Fetches the message from the trash folder and saves it, so that the detail screen can
        // open it by mailId.
        List<MailMessage2> mails = run(() -> app.appComponent.accountValidator()
                .fetchNewMails(app.appComponent.emailRepository().getAccount(), MailFolders.trashFolder(), null).blockingFirst());
        run(() -> app.appComponent.emailRepository().saveMessages(mails));
        DetailMailActivity.start(app, MailFolders.trashFolder(), mails.get(0).mailId);
        DetailTrashActivity detail = Robolectric.buildActivity(DetailTrashActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> detail.mTextMailBody.getText().length() > 0);

        shadowOf(detail).clickMenuItem(R.id.tb_action_redirect);
        ComposeMailActivity forward = startedCompose();
        // The forward loads the original's attachments from the server asynchronously; both must
        // be listed before sending.
        await(() -> forward.attachmentsAdapter.attachmentsList.size() == 2);
        // The forward starts without recipients, so FRIEND is typed in as a chip.
        forward.mChipsTo.editor.append(FRIEND + " ");
        shadowOf(forward).clickMenuItem(R.id.tb_action_compose);
        runStarted(ComposeMailService.class, app.getString(R.string.mail_sent));

        MimeMultipart received = (MimeMultipart) greenMail.getReceivedMessagesForDomain(FRIEND)[0].getContent();
        // Three parts: the text, then the two files in their original order, with names and bytes
        // unchanged.
        assertEquals(3, received.getCount());
        assertEquals("a.bin", received.getBodyPart(1).getFileName());
        assertArrayEquals(first, received.getBodyPart(1).getInputStream().readAllBytes());
        assertEquals("b.txt", received.getBodyPart(2).getFileName());
        assertArrayEquals(second, received.getBodyPart(2).getInputStream().readAllBytes());
    }

    @Test
    public void draftTappedInTheDraftsListOpensInComposeAndSends() throws Exception {
        ComposeMailActivity activity = composeTo(FRIEND + " ");
        // Saves a draft of the typed mail first, so that the drafts list has a "Lunch" row to tap.
        shadowOf(activity).clickMenuItem(R.id.tb_action_draft);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runStarted(MailToDraftService.class, app.getString(R.string.mail_draft_saved));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mNavigationView.getMenu().performIdentifierAction(R.id.nav_drafts, 0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.list_mails);
        await(() -> row(list, R.id.message_subject, "Lunch") != null);
        // Drops the activities recorded so far, so that startedCompose picks up the one the tap
        // starts.
        shadowOf(app).clearNextStartedActivities();
        // A hold of 0 and a move of 0 make a plain tap, delivered through the list's own touch
        // handling rather than performClick.
        finger(list, row(list, R.id.message_subject, "Lunch").findViewById(R.id.message_subject), 0, 0);
        ComposeMailActivity draft = startedCompose();

        // The draft's fields fill in asynchronously, so the subject is awaited before the fields
        // are checked.
        await(() -> "Lunch".equals(draft.mSubject.getText().toString()));
        assertEquals(FRIEND, ((ContactChip) draft.mChipsTo.getSelectedChipList().get(0)).email);
        // Checked with startsWith, so the body may carry more after the typed text.
        assertTrue(draft.mBody.getText().toString().startsWith("At noon?"));
        shadowOf(draft).clickMenuItem(R.id.tb_action_compose);
        runStarted(ComposeMailService.class, app.getString(R.string.mail_sent));
        assertEquals("Lunch", greenMail.getReceivedMessagesForDomain(FRIEND)[0].getSubject());
    }

    @Test
    public void sendIntentOfAnotherAppOpensComposeWithItsAddress() throws Exception {
        // The share intent of another app, with the address in EXTRA_EMAIL.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_EMAIL, new String[]{"carol@example.test"});
        // Resolving through the package manager checks that the manifest routes this intent to
        // compose.
        ResolveInfo resolved = app.getPackageManager().resolveActivity(send, 0);
        assertEquals(ComposeMailActivity.class.getName(), resolved.activityInfo.name);

        ComposeMailActivity activity = Robolectric.buildActivity(ComposeMailActivity.class,
                send.setClassName(app, resolved.activityInfo.name)).setup().get();
        // The address from the extra becomes a chip asynchronously, and the screen stays open
        // instead of finishing.
        await(() -> activity.mChipsTo.getSelectedChipList().size() == 1);
        assertEquals("carol@example.test", ((ContactChip) activity.mChipsTo.getSelectedChipList().get(0)).email);
        assertFalse(activity.isFinishing());
    }
}
