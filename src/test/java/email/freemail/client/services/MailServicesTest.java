/*
 * Runs the app's mail services and its background worker against a local GreenMail server, then
 * checks the server's folders, the local store and the posted notifications. setUp starts the
 * server with USER (password "secret") and tearDown stops it. Tests that need a login first store
 * an account through storeAccount. The send and draft starters only record a started-service
 * intent under Robolectric; runStartedService builds that service from the intent, runs it, and
 * polls a registered ServiceToUiReceiver until one of its callbacks sets heard. The worker test
 * calls doWork directly with hand-built parameters, while the scheduling test runs a real
 * WorkManager and removes it afterwards.
 */
package email.freemail.client.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static email.freemail.client.ui.activities.MailServerTests.startServer;
import static email.freemail.client.ui.activities.ScreenTests.run;
import static email.freemail.client.ui.activities.ScreenTests.startWorkManager;
import static email.freemail.client.ui.activities.ScreenTests.storeAccount;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.preference.PreferenceManager;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.compose.ComposeCallbacks;
import app.mail.folder.MailFolders;
import app.mail.model.Attachment2;
import app.mail.model.MailMessage2;
import app.mail.model.Recipient;

import email.freemail.client.MyApplication;
import email.freemail.client.R;

import repository.EmailRepository;

/**
 * The services, the receiver and the worker against GreenMail on the ports the provider entry
 * gives (imap 143, smtp 587).
 */
@RunWith(RobolectricTestRunner.class)
public class MailServicesTest {
    /**
     * USER is the only server user setUp creates. FRIEND gets a server user only where a test adds
     * one, so messagesIn counts zero for an address the server does not know.
     */
    private static final String USER = "user@example.test";
    private static final String FRIEND = "friend@example.test";

    private GreenMail greenMail;
    private MyApplication app;
    private EmailRepository repository;
    /**
     * Stays null until the receiver reports: TRUE after showSucceededToast, FALSE after
     * showFailedToast. JUnit makes a new instance for each test, so every test starts with null.
     */
    private Boolean heard;

    @Before
    public void setUp() {
        // The server binds ports 587 and 143 on localhost; tearDown must stop it to free them for
        // the next test.
        greenMail = startServer(USER);
        app = (MyApplication) RuntimeEnvironment.getApplication();
        repository = app.appComponent.emailRepository();
    }

    @After
    public void tearDown() {
        greenMail.stop();
    }

    /**
     * Registers the receiver as the compose screen does, runs the service the start asked for and
     * waits for the broadcast.
     */
    private <T extends Service> Boolean runStartedService(Class<T> serviceClass) throws InterruptedException {
        // The receiver is registered before the service runs; a broadcast sent before registration
        // would not be heard. The filter's action must match the one the services broadcast.
        app.registerReceiver(new ServiceToUiReceiver(new ComposeCallbacks() {
            @Override
            public void showSucceededToast() {
                heard = true;
            }

            @Override
            public void showFailedToast() {
                heard = false;
            }
        }), new IntentFilter("email.freemail.client.services.ServiceToUiReceiver"));
        // Takes the intent the starter recorded, and checks that it names the expected service
        // class before that service is built.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(serviceClass.getName(), started.getComponent().getClassName());
        // Creates the service and delivers one start command (flags 0, startId 1), as the system
        // would after startService.
        Robolectric.buildService(serviceClass, started).create().startCommand(0, 1);
        // Polls at most 600 times, 50 ms apart, for about 30 seconds in all. Idling the main
        // looper each round lets the broadcast reach the receiver. If nothing arrives in time the
        // result is null, and the caller's assertEquals fails.
        for (int i = 0; i < 600 && heard == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return heard;
    }

    /**
     * Builds a single recipient with the display name "Friend".
     */
    private static List<Recipient> to(String email) {
        return Collections.singletonList(new Recipient("Friend", email));
    }

    private int messagesIn(String user, String folder) {
        GreenMailUser owner = greenMail.getUserManager().getUser(user);
        // A null user means the address has no mailbox on the server, which counts as zero
        // messages.
        return owner == null ? 0 : greenMail.getManagers().getImapHostManager().getFolder(owner, folder).getMessageCount();
    }

    @Test
    public void sendDeliversFilesCopyInSentAndReportsSuccess() throws Exception {
        // "secret" matches the server password, so the service can log in both to send the mail
        // and to file the copy in the sent folder.
        storeAccount(app, USER, "secret");
        // Passes the recipient list, two empty lists, the subject, the body and no attachments.
        ComposeMailService.startSendingMailLists(app, to(FRIEND), Collections.emptyList(), Collections.emptyList(),
                "Lunch", "At noon?", Collections.<Attachment2>emptyList());

        assertEquals(Boolean.TRUE, runStartedService(ComposeMailService.class));
        assertEquals(1, messagesIn(FRIEND, "INBOX"));
        MimeMessage received = greenMail.getReceivedMessagesForDomain(FRIEND)[0];
        assertEquals("Lunch", received.getSubject());
        assertEquals(USER, ((InternetAddress) received.getFrom()[0]).getAddress());
        assertEquals(1, messagesIn(USER, MailFolders.sentFolder()));
    }

    @Test
    public void sendWithWrongPasswordReportsFailure() throws Exception {
        // "wrong" differs from the server's "secret", so login fails and the service must report
        // failure, not success.
        storeAccount(app, USER, "wrong");
        ComposeMailService.startSendingMailLists(app, to(FRIEND), Collections.emptyList(), Collections.emptyList(),
                "Lunch", "At noon?", Collections.<Attachment2>emptyList());

        assertEquals(Boolean.FALSE, runStartedService(ComposeMailService.class));
        // Also guards against a partial send: nothing may reach FRIEND when login fails.
        assertEquals(0, messagesIn(FRIEND, "INBOX"));
    }

    @Test
    public void draftLandsInDraftFolder() throws Exception {
        storeAccount(app, USER, "secret");
        // The draft goes only to USER's draft folder; the check on FRIEND's inbox below confirms
        // it was not sent.
        MailToDraftService.startDrafting(app, to(FRIEND), Collections.emptyList(), Collections.emptyList(),
                "Plan", "Not yet", Collections.<Attachment2>emptyList());

        assertEquals(Boolean.TRUE, runStartedService(MailToDraftService.class));
        assertEquals(1, messagesIn(USER, MailFolders.draftFolder()));
        assertEquals(0, messagesIn(FRIEND, "INBOX"));
    }

    @Test
    public void workerStoresNewInboxMailOfEveryAccountAndNotifies() throws Exception {
        // Makes FRIEND a second server user, so both stored accounts can log in and the worker
        // checks two inboxes.
        greenMail.setUser(FRIEND, FRIEND, "secret");
        storeAccount(app, FRIEND, "secret");
        storeAccount(app, USER, "secret");
        // commit writes the vibrate setting before the worker reads it. No sound setting is
        // written, which is why the channel is later expected to have no sound.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_is_notification_vibrate_enable), true).commit();
        // deliver puts the mail straight into the mailbox without SMTP: "News" into USER's inbox
        // and "Reply" into FRIEND's.
        greenMail.getUserManager().getUser(USER).deliver(
                GreenMailUtil.createTextEmail(USER, FRIEND, "News", "Hello there", greenMail.getSmtp().getServerSetup()));
        greenMail.getUserManager().getUser(FRIEND).deliver(
                GreenMailUtil.createTextEmail(FRIEND, USER, "Reply", "Hello back", greenMail.getSmtp().getServerSetup()));
        // Hand-built parameters: a random id, no input data, no tags, default runtime extras, run
        // attempt 0 and a single-thread executor.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null);

        // doWork runs synchronously on the test thread, so no WorkManager is needed here.
        ListenableWorker.Result result = new MainWorker(app, params).doWork();

        assertEquals(ListenableWorker.Result.success(), result);
        // The local inbox holds only "News", USER's one new message. The second account's mail is
        // checked through the notifications below.
        List<MailMessage2> inbox = run(repository.observeFolderMessages(MailFolders.inboxFolder()));
        assertEquals(1, inbox.size());
        assertEquals("News", inbox.get(0).subject);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Set to the notification whose text is "News". If no such notification exists it stays
        // null, and the channel lookup below fails with a NullPointerException.
        Notification posted = null;
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns a notification without text into "null", so the list still
            // holds one entry per notification.
            texts.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
            if ("News".equals(texts.get(texts.size() - 1))) {
                posted = notification;
            }
        }
        // Each account's new mail is told, not only the first one's.
        assertTrue(texts.toString(), texts.contains("Reply"));
        // Vibrate on, sound off, as the settings say.
        NotificationChannel channel = manager.getNotificationChannel(posted.getChannelId());
        assertTrue(channel.shouldVibrate());
        assertNull(channel.getSound());
    }

    @Test
    public void scheduleQueuesOnceUnderTagThatCancels() throws Exception {
        // The finally block removes this WorkManager, so later tests do not inherit its queued
        // work.
        startWorkManager();
        try {
            // Calling schedule twice must still leave exactly one work item under the tag, as the
            // size check shows.
            MainWorker.schedule();
            MainWorker.schedule();
            List<WorkInfo> infos = WorkManager.getInstance().getWorkInfosByTag("MainWorker").get();
            assertEquals(1, infos.size());
            assertEquals(WorkInfo.State.ENQUEUED, infos.get(0).getState());

            // Waiting on getResult ensures the cancel has finished before the state is read.
            WorkManager.getInstance().cancelAllWorkByTag("MainWorker").getResult().get();
            assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance().getWorkInfosByTag("MainWorker").get().get(0).getState());
        } finally {
            WorkManagerImpl.setDelegate(null);
        }
    }
}
