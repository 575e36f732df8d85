/*
 * Robolectric tests of the mail list adapter that AndroidUtils.createListAdapter builds, and of
 * the list fragments hosted on a plain activity. The swipe test binds two inflated rows to ids and
 * checks that the swipe helper keeps one open row and records every row's state by id. The search
 * test fills the adapter's items and filters them by text, and the fragment test only needs the
 * search and lifecycle calls to complete without throwing.
 */
package mail.ui.list;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.mail.model.MailMessage2;
import app.mail.model.Recipient;

import email.freemail.client.R;
import email.freemail.client.ui.activities.selection.SelectionFragment;

import mailspresenter.SearchableMailsFragment;

import org.robolectric.android.controller.ActivityController;

import util.AndroidUtils;

/**
 * The rules of the mail rows: one row open at a time, the search over subjects and people, and
 * the lists on a screen that hands them no component.
 */
@RunWith(RobolectricTestRunner.class)
public class MailRowsTest {
    /**
     * Wraps the application in the app's theme so that inflating view_mail can resolve its theme
     * attributes.
     */
    Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            AndroidUtils.getThemeResId(RuntimeEnvironment.getApplication()));

    @Test
    public void openingARowClosesTheOneOpenBefore() {
        MailListAdapter adapter = (MailListAdapter) AndroidUtils.createListAdapter("INBOX", context);
        SwipeRevealLayout first = (SwipeRevealLayout) View.inflate(context, R.layout.view_mail, null);
        SwipeRevealLayout second = (SwipeRevealLayout) View.inflate(context, R.layout.view_mail, null);
        // Binding ties each row to a mail id, which is the key under which the helper records its
        // state.
        adapter.swipeHelper.bind(first, "1");
        adapter.swipeHelper.bind(second, "2");

        first.open(false);
        // Opening the second row without animation closes the first one at once, so the states can
        // be checked without waiting.
        second.open(false);

        assertEquals(SwipeRevealLayout.STATE_CLOSE, first.state);
        assertEquals(Integer.valueOf(SwipeRevealLayout.STATE_CLOSE), adapter.swipeHelper.states.get("1"));
        assertEquals(Integer.valueOf(SwipeRevealLayout.STATE_OPEN), adapter.swipeHelper.states.get("2"));
    }

    static MailMessage2 mail(String id, String subject, String senderName) {
        MailMessage2 mail = new MailMessage2(id, "INBOX");
        mail.subject = subject;
        mail.senders = Collections.singletonList(new Recipient(senderName, id + "@example.test"));
        return mail;
    }

    @Test
    public void searchMatchesSubjectsAndPeopleAndAnEmptyQueryRestoresAll() {
        MailListAdapter<MailMessage2, ?> adapter = (MailListAdapter<MailMessage2, ?>) AndroidUtils.createListAdapter("INBOX", context);
        adapter.items.addAll(Arrays.asList(mail("a", "Lunch", "Ann"), mail("b", "Dinner", "Bob"), mail("c", "Bobsleigh", "Cy")));

        // Matching ignores case: "BOB" finds Bob as a sender in b and "Bobsleigh" as a subject in
        // c.
        adapter.filter("BOB");
        assertEquals(Arrays.asList("b", "c"), ids(adapter));
        adapter.filter("ann");
        assertEquals(Collections.singletonList("a"), ids(adapter));
        // An empty query brings back all three mails in their original order.
        adapter.filter("");
        assertEquals(Arrays.asList("a", "b", "c"), ids(adapter));
    }

    static java.util.List<String> ids(MailListAdapter<MailMessage2, ?> adapter) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        // Reads items in their current, filtered order.
        for (MailMessage2 mail : adapter.items) {
            ids.add(mail.mailId);
        }
        return ids;
    }

    @Test
    public void listsOnAScreenWithoutTheAppsComponentSearchResumeAndClose() {
        // The host is a plain AppCompatActivity, not one of the app's screens.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        SelectionFragment selection = new SelectionFragment();
        SearchableMailsFragment mails = new SearchableMailsFragment();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, selection).add(android.R.id.content, mails).commitNow();

        // Searching and then pausing, resuming and destroying the host must not throw; the test
        // has no assertions beyond that.
        selection.onQueryTextChange("a");
        mails.onQueryTextChange("a");
        host.pause().resume().pause().stop().destroy();
    }
}
