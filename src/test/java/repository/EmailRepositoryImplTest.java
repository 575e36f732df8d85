/*
 * Robolectric tests of the repository that EmailRepositoryFactory builds over a Room database and
 * the shared preferences, each starting from one stored account. Mails are built as a parsed fetch
 * would leave them and stored through storeMails, then read back by folder, date, flags,
 * attachments and contacts, while the other tests move mail between folders, switch and remove
 * accounts, and read counters kept in the preferences. Calls on the repository go through run,
 * except the counter and signature methods, which are called directly.
 */
package repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static email.freemail.client.ui.activities.ScreenTests.run;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.mail.db.MailFlag2;
import app.mail.folder.MailFolders;
import app.mail.model.Attachment2;
import app.mail.model.ContactChip;
import app.mail.model.ContactInfo;
import app.mail.model.MailAccount2;
import app.mail.model.MailMessage2;
import app.mail.model.Recipient;

import email.freemail.api.mail.entities.ContentType;
import email.freemail.client.data.local.db.AppDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import settings.SettingsFactory;
import settings.SharedPreferencesSettings;
import store.RoomMailRepository;
import utils.ContactEntry;

/**
 * The local store as the app builds it: EmailRepositoryFactory's EmailRepositoryImpl over
 * RoomMailRepository and the shared preferences, on Robolectric's SQLite. Room refuses the main thread, so every call runs on
 * the io scheduler.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailRepositoryImplTest {

    private EmailRepository repository;
    private long accountId;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The factory's suppliers are called by the factory itself, so the database and settings
        // are built there from this application.
        SettingsFactory settings = new SettingsFactory(() -> app);
        repository = (EmailRepository) new EmailRepositoryFactory(() -> new RoomMailRepository(AppDatabase.buildDatabase(app)),
                () -> (SharedPreferencesSettings) settings.get()).get();
        // Every mail built by mail belongs to this account through its id.
        accountId = run(() -> repository.insertAccount(account("ann@example.test")));
    }

    private static MailAccount2 account(String login) {
        MailAccount2 account = new MailAccount2();
        account.login = login;
        account.password = "secret";
        account.domain = "example.test";
        return account;
    }

    // Built as MessageParser builds a fetched mail: the account id goes into parsedAccountId.
    private MailMessage2 mail(String id, String folder, long received) {
        MailMessage2 message = new MailMessage2(id, folder);
        message.setParsedAccountId(accountId);
        message.setSubject("subject " + id);
        message.addContent(ContentType.TEXT_PLAIN, "body " + id);
        message.setSenders(Collections.singletonList(new Recipient("Bob", "bob@example.test")));
        // Received dates are epoch milliseconds, so 1000, 2000 and 3000 order the mails oldest to
        // newest.
        message.setReceivedDate(new Date(received));
        // RECENT without SEEN counts as unread in observeInboxUnread.
        message.addSystemFlag(MailFlag2.RECENT);
        return message;
    }

    @Test
    public void storesAFolderPageByPageAndReadsItBackNewestFirst() {
        List<MailMessage2> first = run(repository.storeMails(
                Arrays.asList(mail("<1>", "INBOX", 1000), mail("<2>", "INBOX", 2000)), "ann@example.test"));
        // Both mails of the first page are new, so both come back.
        assertEquals(2, first.size());
        // The next page repeats <2>: only the new mail comes back, for the notifications.
        MailMessage2 withFile = mail("<3>", "INBOX", 3000);
        withFile.setAttachments(Collections.singletonList(new Attachment2("a.pdf", 10)));
        List<MailMessage2> second = run(repository.storeMails(
                Arrays.asList(mail("<2>", "INBOX", 2000), withFile), "ann@example.test"));
        assertEquals(1, second.size());
        assertEquals("<3>", second.get(0).getId());

        // Passing null as the date gives the whole folder, newest first by received date.
        List<MailMessage2> inbox = run(repository.observeMessagesSince("INBOX", null));
        assertEquals(Arrays.asList("<3>", "<2>", "<1>"),
                Arrays.asList(inbox.get(0).getId(), inbox.get(1).getId(), inbox.get(2).getId()));
        assertEquals("body <1>", inbox.get(2).getPlainText());
        assertEquals("bob@example.test", inbox.get(2).getSenders().get(0).getEmail());
        // Only <3>, received at 3000, is counted after Date(2000); <2>, received exactly at 2000,
        // is left out.
        assertEquals(1, run(repository.observeMessagesSince("INBOX", new Date(2000))).size());
        assertEquals("<3>", run(repository.observeMessagesWithAttachments()).get(0).getId());
        assertEquals(1, run(repository.observeMessagesWithAttachments()).size());
        // The last sync date is the received date of the newest stored mail in the folder.
        assertEquals(new Date(3000), run(() -> repository.lastSyncDate(accountId, "INBOX")));
    }

    @Test
    public void starsMarksSeenAndMovesMailBetweenFolders() {
        run(repository.storeMails(Arrays.asList(mail("<1>", "INBOX", 1000), mail("<2>", "INBOX", 2000)),
                "ann@example.test"));
        assertEquals(2, run(repository.observeInboxUnread()).size());

        // toggleStarred returns the new starred state, true here because <1> was not starred.
        assertTrue(run(repository.toggleStarred("INBOX", "<1>")));
        assertEquals("<1>", run(repository.observeMarkedMessages()).get(0).getId());
        run(repository.updateSeenState("INBOX", "<1>"));
        assertTrue(run(repository.getMessage("INBOX", "<1>")).getSystemFlags().contains(MailFlag2.SEEN));
        // Marking <1> seen leaves only <2> unread.
        assertEquals(1, run(repository.observeInboxUnread()).size());

        assertTrue(run(repository.moveMessage("INBOX", "<1>", "Archive")));
        assertEquals("<1>", run(repository.observeFolderMessages("Archive")).get(0).getId());
        assertTrue(run(() -> repository.toTrash("INBOX", "<2>")));
        MailMessage2 trashed = run(() -> repository.findMessage(MailFolders.trashFolder(), "<2>"));
        // toTrash puts the mail in the trash folder flagged DELETED and takes it out of the inbox.
        assertTrue(trashed.getSystemFlags().contains(MailFlag2.DELETED));
        assertTrue(run(repository.observeFolderMessages("INBOX")).isEmpty());
    }

    @Test
    public void keepsAccountsWithOneActiveAndTheirMailAcrossChanges() {
        run(repository.addFolders(Arrays.asList("INBOX", "Sent")));
        long second = run(() -> repository.insertAccount(account("cy@example.test")));
        // Inserting a second account makes it the current one.
        assertEquals("cy@example.test", run(repository::getAccount).login);
        assertEquals(2, run(repository.getAccounts()).size());
        // Each account keeps its own folders, also where the names are the same.
        run(repository.addFolders(Arrays.asList("INBOX", "Sent")));
        // getFolders lists only the current account's folders, so the same names added for both
        // accounts do not repeat.
        assertEquals(Arrays.asList("INBOX", "Sent"), run(repository.getFolders()));

        MailAccount2 first = run(repository.observeAccount("ann@example.test")).value;
        run(repository.setDefaultAccount(first));
        // setDefaultAccount switches the current account back to the first.
        assertEquals(accountId, (long) run(repository::getAccount).accountId);

        // Writing the account back must not drop its mail (messages cascade on delete).
        run(repository.storeMails(Collections.singletonList(mail("<1>", "INBOX", 1000)), "ann@example.test"));
        assertTrue(run(repository.updateAccountSettings("ann@example.test", "Ann", "new")));
        assertEquals(1, run(repository.observeFolderMessages("INBOX")).size());

        run(repository.removeAccount("ann@example.test"));
        // Removing the current account makes the remaining account current.
        assertEquals(second, (long) run(repository::getAccount).accountId);
        assertTrue(run(repository.logout()));
        // After logout no account is left.
        assertFalse(run(repository.hasAccount()));
    }

    @Test
    public void keepsFriendsFromMailAndContactsWithTheirEmails() {
        run(repository.storeMails(Collections.singletonList(mail("<1>", "INBOX", 1000)), "ann@example.test"));
        ContactEntry entry = new ContactEntry();
        entry.name = "Dan";
        entry.emails = Collections.singletonList("dan@example.test");
        entry.phones = Collections.singletonList("+100");
        // Dan comes from the address book, while Bob was picked up from the sender of the stored
        // mail.
        run(repository.addMissingContacts(ContactInfo.fromContacts(Collections.singletonList(entry))));

        List<ContactChip> chips = run(repository.observeContacts());
        // Two chips, one from mail and one from contacts, in the order Bob then Dan.
        assertEquals(2, chips.size());
        assertEquals("bob@example.test", chips.get(0).email);
        assertEquals("dan@example.test", chips.get(1).email);
        assertEquals("Bob", run(repository.loadContactChip("bob@example.test")).name);
    }

    @Test
    public void keepsCountersFoldersAndTheSignatureInThePreferences() {
        repository.incrementMessageCount();
        repository.incrementMessageCount();
        assertEquals(2, repository.getMessageCount());
        repository.resetNotifications();
        // resetNotifications sets the message count back to zero.
        assertEquals(0, repository.getMessageCount());

        model.FolderCount sent = new model.FolderCount();
        sent.name = "Sent";
        sent.count = 4;
        run(repository.saveFolders(Collections.singletonList(sent)));
        // The stored folder count is read back by name.
        assertEquals(4, (int) run(repository.getFolderCount("Sent")));
        // With no signature set, the getter gives an empty string.
        assertEquals("", repository.getEmailSignature());
    }

    @Test
    public void providerFolderNamesGoToTheirOwnRoles() {
        // Loads the folder names for the example.test provider, after which trashFolder and
        // draftFolder return that provider's names.
        MailFolders.updateServiceFolders(RuntimeEnvironment.getApplication(), "example.test");
        assertEquals("Trash", MailFolders.trashFolder());
        assertEquals("Draft", MailFolders.draftFolder());
    }
}
