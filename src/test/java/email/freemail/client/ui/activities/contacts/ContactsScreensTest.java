package email.freemail.client.ui.activities.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mail.mapping.MailMessageUtils;
import app.mail.model.ContactChip;
import app.mail.model.MailMessage2;
import app.mail.model.Recipient;

import butterknife.internal.DebouncingOnClickListener;

import email.freemail.client.MyApplication;
import email.freemail.client.R;
import email.freemail.client.ui.activities.main.MainActivity;
import email.freemail.client.ui.activities.compose.ComposeMailActivity;
import email.freemail.client.ui.activities.contacts.detail.ContactActivity;
import email.freemail.client.ui.activities.contacts.list.ContactsActivity;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import repository.EmailRepository;

/**
 * The contacts screens as the app starts them, on the friends the store gathered from a mail.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsScreensTest {
    static final String ANN = "ann@example.test";
    static final String CAROL = "carol@example.test";

    MyApplication app;
    EmailRepository repository;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        repository = app.appComponent.emailRepository();
        // ButterKnife turns clicks back on by a main-looper post, which a test that ended right after
        // a click leaves undone.
        enableClicks();
        Long account = run(() -> repository.insertAccount(MailMessageUtils.findProviderAccount(app, ANN, "secret")));
        MailMessage2 mail = new MailMessage2("1", "INBOX");
        mail.accountId = account;
        mail.subject = "Hello";
        mail.senders.add(new Recipient("Carol C", CAROL));
        mail.recipients.add(new Recipient("", ANN));
        run(() -> repository.storeMails(Collections.singletonList(mail), ANN).blockingFirst());
    }

    static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static <T> T run(Callable<T> work) {
        return Observable.fromCallable(work).subscribeOn(Schedulers.io()).blockingFirst();
    }

    static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    static View row(RecyclerView list, String email) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (email.equals(((TextView) child.findViewById(R.id.contact_address)).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    ContactsActivity openList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mNavigationView.getMenu().performIdentifierAction(R.id.nav_contacts, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class, intent).setup().get();
        await(() -> !activity.adapter.items.isEmpty());
        return activity;
    }

    @Test
    public void listShowsTheFriendsOfTheStoredMail() {
        RecyclerView list = openList().findViewById(R.id.list_contacts);
        View carol = row(list, CAROL);
        assertEquals("Carol C", ((TextView) carol.findViewById(R.id.contact_name)).getText().toString());
        assertTrue(row(list, ANN) != null);
    }

    @Test
    public void aContactOpensWithItsNameAndComposesToIt() {
        RecyclerView list = openList().findViewById(R.id.list_contacts);
        row(list, CAROL).findViewById(R.id.contact_view).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class, intent).setup().get();
        TextView name = contact.findViewById(R.id.user_name);
        await(() -> "Carol C".equals(name.getText().toString()));
        assertEquals(CAROL, ((TextView) contact.findViewById(R.id.email_address)).getText().toString());

        contact.findViewById(R.id.action_compose_mail).performClick();
        Intent compose = shadowOf(app).getNextStartedActivity();
        assertEquals(ComposeMailActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals(CAROL, compose.getStringExtra("mail_account"));
    }

    @Test
    public void removingAContactDropsItsRowAndItsRecord() {
        ContactsActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.list_contacts);
        int before = activity.adapter.items.size();
        row(list, CAROL).findViewById(R.id.ll_remove_action).performClick();
        await(() -> activity.adapter.items.size() == before - 1);

        List<ContactChip> friends = run(() -> repository.observeContacts().blockingFirst());
        for (ContactChip friend : friends) {
            assertTrue(!CAROL.equals(friend.email));
        }
    }
}
