package app.mail.mapping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static email.freemail.client.ui.activities.MailServerTests.stopServer;
import static email.freemail.client.ui.activities.ScreenTests.run;

import app.mail.db.MailFlag2;
import app.mail.model.Attachment2;
import app.mail.model.MailAccount2;
import app.mail.model.MailMessage2;
import app.mail.model.Mailbox;

import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import email.freemail.client.data.local.db.AppDatabase;

import io.reactivex.Observable;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.activation.DataHandler;
import javax.mail.Flags;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import repository.EmailRepository;
import repository.EmailRepositoryImpl;

import settings.SharedPreferencesSettings;

import store.RoomMailRepository;

/**
 * The server side of the app's jobs, through AccountValidator as the presenters and services call
 * it, against a GreenMail server on this machine at the ports the provider entry gives.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountValidatorTest {
    static final String ANN = "ann@example.test";
    static final String BOB = "bob@example.test";

    GreenMail server;
    GreenMailUser annUser;
    GreenMailUser bobUser;
    MailAccount2 ann;
    EmailRepository repository;
    AccountValidator validator;

    @Before
    public void setUp() {
        ann = MailMessageUtils.findProviderAccount(RuntimeEnvironment.getApplication(), ANN, "secret");
        server = new GreenMail(new ServerSetup[]{
                new ServerSetup(ann.outgoingProtocol.getPort(), ann.outgoingProtocol.getHost(), "smtp"),
                new ServerSetup(ann.incomingProtocol.getPort(), ann.incomingProtocol.getHost(), "imap")});
        server.start();
        annUser = server.setUser(ANN, ANN, "secret");
        bobUser = server.setUser(BOB, BOB, "secret");
        repository = new EmailRepositoryImpl(
                new RoomMailRepository(AppDatabase.buildDatabase(RuntimeEnvironment.getApplication())),
                new SharedPreferencesSettings(RuntimeEnvironment.getApplication()));
        signIn(ann);
        validator = new AccountValidator(repository);
    }

    void signIn(MailAccount2 account) {
        run(Observable.fromCallable(() -> repository.insertAccount(account)));
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    MailFolder folder(String name) {
        return folder(annUser, name);
    }

    MailFolder folder(GreenMailUser user, String name) {
        return server.getManagers().getImapHostManager().getFolder(user, name);
    }

    MimeMessage delivered(String subject, String attachmentName) throws Exception {
        MimeMessage message = new MimeMessage((Session) null);
        message.setFrom(new InternetAddress(BOB, "Bob B"));
        message.setRecipients(Message.RecipientType.TO, ANN);
        message.setSubject(subject);
        if (attachmentName == null) {
            message.setText("plain body");
        } else {
            MimeMultipart multipart = new MimeMultipart();
            MimeBodyPart text = new MimeBodyPart();
            text.setText("plain body");
            MimeBodyPart file = new MimeBodyPart();
            file.setDataHandler(new DataHandler(new ByteArrayDataSource(new byte[]{1, 2, 3}, "application/pdf")));
            file.setFileName(attachmentName);
            multipart.addBodyPart(text);
            multipart.addBodyPart(file);
            message.setContent(multipart);
        }
        message.saveChanges();
        annUser.deliver(message);
        return message;
    }

    MailMessage2 composed(String subject) {
        List<app.mail.model.Recipient> to = MailMessageUtils.toRecipients(BOB);
        return MailMessageUtils.createMessageWithRecipients(to, new ArrayList<>(), new ArrayList<>(),
                subject, "hello Bob", new ArrayList<>(), "Sent");
    }

    @Test
    public void providerEntryPointsAtThisMachineAndUnknownDomainsFindNone() {
        assertEquals(143, ann.incomingProtocol.getPort());
        assertEquals(587, ann.outgoingProtocol.getPort());
        assertEquals("localhost", ann.host);
        assertNull(MailMessageUtils.findProviderAccount(RuntimeEnvironment.getApplication(), "x@nowhere.test", "p"));
        assertNull(MailMessageUtils.findProviderAccount(RuntimeEnvironment.getApplication(), "no-domain", "p"));
    }

    @Test
    public void accountCheckTakesTheRightPasswordOnly() {
        assertTrue(run(validator.verifyAccount(ann)));
        MailAccount2 wrong = MailMessageUtils.findProviderAccount(RuntimeEnvironment.getApplication(), ANN, "nope");
        assertFalse(run(validator.verifyAccount(wrong)));
    }

    @Test
    public void listsTheAccountsFolders() throws Exception {
        server.getManagers().getImapHostManager().createMailbox(annUser, "Work");
        List<String> folders = run(validator.fetchFolders());
        assertTrue(folders.contains("INBOX"));
        assertTrue(folders.contains("Work"));
    }

    @Test
    public void fetchesAFoldersMailWithBodiesAndAttachmentsLeavingItUnseen() throws Exception {
        delivered("with file", "notes.pdf");
        List<MailMessage2> mails = run(validator.fetchNewMails(ann, "INBOX", null));

        assertEquals(1, mails.size());
        MailMessage2 mail = mails.get(0);
        assertEquals("with file", mail.subject);
        assertEquals("INBOX", mail.folder);
        assertEquals(BOB, mail.senders.get(0).email);
        assertEquals("Bob B", mail.senders.get(0).name);
        assertEquals("plain body", mail.getPlainText());
        assertEquals("notes.pdf", mail.attachments.get(0).name);
        assertTrue(mail.systemFlags.contains(MailFlag2.RECENT));
        assertFalse(folder("INBOX").getMessages().get(0).isSet(Flags.Flag.SEEN));

        InputStream file = (InputStream) run(validator.fetchAttachment("INBOX", mail.mailId, "notes.pdf")).value;
        assertArrayEquals(new byte[]{1, 2, 3}, file.readAllBytes());
        assertNull(run(validator.fetchAttachment("INBOX", mail.mailId, "other.pdf")).value);
    }

    @Test
    public void syncTakesOnlyMailReceivedSinceTheLastDate() throws Exception {
        delivered("old", null);
        Date lastSync = new Date(folder("INBOX").getMessages().get(0).getReceivedDate().getTime() + 1000);
        Thread.sleep(1100);
        delivered("new", null);

        Mailbox result = run(validator.fetchMailbox(ann, "INBOX", lastSync));
        assertEquals(ANN, result.login);
        assertEquals(1, result.messages.size());
        assertEquals("new", result.messages.get(0).subject);
    }

    @Test
    public void fetchMailsThenDownloadMessagesGivesTheNewestWithBodies() throws Exception {
        delivered("one", null);
        delivered("two", null);
        delivered("three", null);

        List<MailMessage2> headers = run(validator.fetchMails("INBOX", null, 2));
        assertEquals(2, headers.size());
        assertTrue(headers.get(0).contents.isEmpty());
        List<MailMessage2> full = run(validator.downloadMessages());
        assertEquals("two", full.get(0).subject);
        assertEquals("three", full.get(1).subject);
        assertEquals("plain body", full.get(1).getPlainText());
    }

    @Test
    public void sendsWithACopyInSentFromWhicheverAccountIsCurrent() throws Exception {
        File file = File.createTempFile("report", ".txt");
        Files.write(file.toPath(), "numbers".getBytes(StandardCharsets.UTF_8));
        MailMessage2 mail = composed("report");
        mail.attachments.add(new Attachment2(file.getName(), file.getPath(), file.length()));

        assertTrue(run(validator.sendMail(mail)));
        MimeMessage received = folder(bobUser, "INBOX").getMessages().get(0).getMimeMessage();
        assertEquals(ANN, ((InternetAddress) received.getFrom()[0]).getAddress());
        assertEquals(2, ((MimeMultipart) received.getContent()).getCount());
        StoredMessage copy = folder("Sent").getMessages().get(0);
        assertEquals("report", copy.getMimeMessage().getSubject());
        assertTrue(copy.isSet(Flags.Flag.SEEN));

        // A second account sends with its own login, and its copy goes to its own Sent folder.
        signIn(MailMessageUtils.findProviderAccount(RuntimeEnvironment.getApplication(), BOB, "secret"));
        assertTrue(run(validator.sendMail(composed("from bob"))));
        MimeMessage second = folder(bobUser, "INBOX").getMessages().get(1).getMimeMessage();
        assertEquals(BOB, ((InternetAddress) second.getFrom()[0]).getAddress());
        assertEquals("from bob", folder(bobUser, "Sent").getMessages().get(0).getMimeMessage().getSubject());
        assertEquals(1, folder("Sent").getMessageCount());
    }

    @Test
    public void aChangedPasswordIsTheOneTheNextSendUses() {
        assertTrue(run(validator.sendMail(composed("first"))));
        assertTrue(run(repository.updateAccountSettings(ANN, ANN, "nope")));

        assertFalse(run(validator.sendMail(composed("never"))));
        assertEquals(1, folder(bobUser, "INBOX").getMessageCount());
    }

    @Test
    public void appendsADraft() throws Exception {
        MailMessage2 draft = composed("unfinished");
        draft.recipients.clear();

        assertTrue(run(validator.toDraft(draft)));
        StoredMessage stored = folder("Draft").getMessages().get(0);
        assertEquals("unfinished", stored.getMimeMessage().getSubject());
        assertTrue(stored.isSet(Flags.Flag.DRAFT));
    }

    @Test
    public void movesTrashesAndSpamsOnTheServer() throws Exception {
        String first = delivered("to work", null).getMessageID();
        String second = delivered("to trash", null).getMessageID();
        String third = delivered("to spam", null).getMessageID();

        assertTrue(run(validator.moveTo("INBOX", first, "Work")));
        assertTrue(run(validator.moveToTrash("INBOX", second)));
        assertTrue(run(validator.dislike("INBOX", third)));
        assertFalse(run(validator.moveToTrash("INBOX", second)));

        assertEquals(0, folder("INBOX").getMessageCount());
        assertEquals("to work", folder("Work").getMessages().get(0).getMimeMessage().getSubject());
        assertEquals("to trash", folder("Trash").getMessages().get(0).getMimeMessage().getSubject());
        assertEquals("to spam", folder("Junk").getMessages().get(0).getMimeMessage().getSubject());
        assertEquals("to spam", run(validator.fetchMessage("Junk", third)).subject);
    }

    @Test
    public void seenTogglesOnTheServerAndServerFlagsAreRead() throws Exception {
        String id = delivered("flags", null).getMessageID();
        StoredMessage stored = folder("INBOX").getMessages().get(0);

        assertTrue(run(validator.changeSeenState("INBOX", id)));
        assertTrue(stored.isSet(Flags.Flag.SEEN));
        assertFalse(run(validator.changeSeenState("INBOX", id)));
        assertFalse(stored.isSet(Flags.Flag.SEEN));
        assertTrue(run(validator.markSeen("INBOX", id)));
        assertTrue(stored.isSet(Flags.Flag.SEEN));

        stored.setFlag(Flags.Flag.FLAGGED, true);
        MailMessage2 mail = run(validator.fetchMessage("INBOX", id));
        assertTrue(mail.systemFlags.contains(MailFlag2.FLAGGED));
        assertTrue(mail.systemFlags.contains(MailFlag2.SEEN));
        assertFalse(mail.systemFlags.contains(MailFlag2.RECENT));
    }
}
