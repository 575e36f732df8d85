/*
 * Robolectric tests that drive the contacts list and the contact detail screen. Before each test,
 * setUp stores one account and one inbox mail, and that mail's sender and recipient become the
 * listed friends. Each test opens the list through the drawer with fromDrawer and waits with await
 * for data that loads asynchronously. Assertions check both the views and the repository. The
 * repository here is the same instance the screens reach through the application component, so a
 * change made on either side shows up on the other.
 */
package email.freemail.client.ui.activities.contacts;

import static email.freemail.client.ui.activities.ScreenTests.await;
import static email.freemail.client.ui.activities.ScreenTests.fromDrawer;
import static email.freemail.client.ui.activities.ScreenTests.row;
import static email.freemail.client.ui.activities.ScreenTests.run;
import static email.freemail.client.ui.activities.ScreenTests.started;
import static email.freemail.client.ui.activities.ScreenTests.storeAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mail.model.ContactChip;
import app.mail.model.MailMessage2;
import app.mail.model.Recipient;

import email.freemail.client.MyApplication;
import email.freemail.client.R;
import email.freemail.client.ui.activities.ScreenTests;
import email.freemail.client.ui.activities.compose.ComposeMailActivity;
import email.freemail.client.ui.activities.contacts.detail.ContactActivity;
import email.freemail.client.ui.activities.contacts.list.ContactsActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import repository.EmailRepository;

/**
 * The contacts screens as Main's drawer starts them, on the friends the store gathered from a
 * mail.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsScreensTest {
    /**
     * ANN is both the stored account's address and the mail's recipient, so it appears as a friend
     * alongside the sender CAROL.
     */
    static final String ANN = "ann@example.test";
    static final String CAROL = "carol@example.test";

    MyApplication app;
    EmailRepository repository;

    @Before
    public void setUp() {
        ScreenTests.enableClicks();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        repository = app.appComponent.emailRepository();
        // storeAccount returns the account id that the mail is tied to; storeMails below is also
        // given ANN as the owning address.
        Long account = storeAccount(app, ANN, "secret");
        MailMessage2 mail = new MailMessage2("1", "INBOX");
        mail.accountId = account;
        mail.subject = "Hello";
        mail.senders.add(new Recipient("Carol C", CAROL));
        mail.recipients.add(new Recipient("", ANN));
        // run blocks until storeMails emits its first value, so the friends are in the store
        // before any screen opens.
        run(() -> repository.storeMails(Collections.singletonList(mail), ANN).blockingFirst());
    }

    ContactsActivity openList() {
        ContactsActivity activity = fromDrawer(R.id.nav_contacts, ContactsActivity.class);
        // The adapter fills asynchronously; waiting for a non-empty item list keeps row lookups
        // from racing the load.
        await(() -> !activity.adapter.items.isEmpty());
        return activity;
    }

    @Test
    public void listShowsTheFriendsOfTheStoredMail() {
        RecyclerView list = openList().findViewById(R.id.list_contacts);
        // row finds the list row whose contact_address text equals CAROL; its name comes from the
        // sender entry "Carol C".
        TextView name = row(list, R.id.contact_address, CAROL).findViewById(R.id.contact_name);
        assertEquals("Carol C", name.getText().toString());
        // ANN was stored with an empty display name, so only the row's presence is checked.
        assertNotNull(row(list, R.id.contact_address, ANN));
    }

    @Test
    public void aContactOpensWithItsNameAndCopiesSharesAndComposesToIt() {
        RecyclerView list = openList().findViewById(R.id.list_contacts);
        row(list, R.id.contact_address, CAROL).findViewById(R.id.contact_view).performClick();
        // started yields the ContactActivity that the click launched.
        ContactActivity contact = started(ContactActivity.class);
        TextView name = contact.findViewById(R.id.user_name);
        // The name fills in after the screen opens, so it is awaited rather than read at once.
        await(() -> "Carol C".equals(name.getText().toString()));
        assertEquals(CAROL, ((TextView) contact.findViewById(R.id.email_address)).getText().toString());

        // Clicking the address copies it, so the clipboard's first item must hold CAROL.
        contact.findViewById(R.id.email_address).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(CAROL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(contact).clickMenuItem(R.id.tb_action_share);
        // The share goes out wrapped in a chooser: the outer intent carries the real share intent
        // under EXTRA_INTENT, and that intent's EXTRA_TEXT holds the address.
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(CAROL, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        contact.findViewById(R.id.action_compose_mail).performClick();
        Intent compose = shadowOf(app).getNextStartedActivity();
        assertEquals(ComposeMailActivity.class.getName(), compose.getComponent().getClassName());
        // The compose screen receives the contact's address under the "mail_account" extra.
        assertEquals(CAROL, compose.getStringExtra("mail_account"));
    }

    @Test
    public void removingAContactDropsItsRowAndItsRecord() {
        ContactsActivity activity = openList();
        // The size is taken first, so the wait below expects exactly one row fewer, for example 2
        // becoming 1.
        int before = activity.adapter.items.size();
        row(activity.findViewById(R.id.list_contacts), R.id.contact_address, CAROL)
                .findViewById(R.id.ll_remove_action).performClick();
        await(() -> activity.adapter.items.size() == before - 1);

        // Reading the store directly proves that the record went away, not just the adapter row.
        for (ContactChip friend : run(() -> repository.observeContacts().blockingFirst())) {
            assertNotEquals(CAROL, friend.email);
        }
    }

    @Test
    public void withoutFriendsTheEmptyStubShows() {
        // With both friends removed, the store holds no contacts for the list to show.
        for (String email : new String[]{CAROL, ANN}) {
            run(() -> repository.removeFriend(email).blockingFirst());
        }
        // openList is not used because it waits for a non-empty adapter, which this test never
        // gets.
        ContactsActivity activity = fromDrawer(R.id.nav_contacts, ContactsActivity.class);
        View stub = activity.findViewById(R.id.ll_empty_folder_stub);
        await(() -> stub.getVisibility() == View.VISIBLE);
    }
}
