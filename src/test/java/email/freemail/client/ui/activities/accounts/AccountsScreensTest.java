package email.freemail.client.ui.activities.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.mail.mapping.MailMessageUtils;
import app.mail.model.MailAccount2;

import butterknife.internal.DebouncingOnClickListener;

import email.freemail.client.MyApplication;
import email.freemail.client.R;
import email.freemail.client.ui.activities.main.MainActivity;
import email.freemail.client.ui.activities.accounts.list.AccountsActivity;
import email.freemail.client.ui.activities.accounts.modify.AccountActivity;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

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
import org.robolectric.shadows.ShadowDialog;

import repository.EmailRepository;

/**
 * The accounts screens as the app starts them: the list, the editor it opens and the removal it
 * confirms, on the accounts the store holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsScreensTest {
    static final String ANN = "ann@example.test";
    static final String BOB = "bob@example.test";

    MyApplication app;
    EmailRepository repository;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        repository = app.appComponent.emailRepository();
        // ButterKnife turns clicks back on by a main-looper post, which a test that ended right after
        // a click leaves undone.
        enableClicks();
        signIn(ANN);
        signIn(BOB);
    }

    void signIn(String login) {
        MailAccount2 account = MailMessageUtils.findProviderAccount(app, login, "secret");
        run(() -> repository.insertAccount(account));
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

    static View row(RecyclerView list, String login) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (login.equals(((TextView) child.findViewById(R.id.account_mail)).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    AccountsActivity openList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mNavigationView.getMenu().performIdentifierAction(R.id.nav_accounts, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        AccountsActivity activity = Robolectric.buildActivity(AccountsActivity.class, intent).setup().get();
        await(() -> activity.adapter != null);
        return activity;
    }

    MailAccount2 stored(String login) {
        return run(() -> repository.observeAccount(login).blockingFirst()).value;
    }

    @Test
    public void listShowsTheStoredAccounts() {
        RecyclerView list = openList().findViewById(R.id.list_accounts);
        assertEquals(2, list.getAdapter().getItemCount());
        View ann = row(list, ANN);
        assertEquals(ANN, ((TextView) ann.findViewById(R.id.account_mail)).getText().toString());
        assertTrue(row(list, BOB) != null);
    }

    @Test
    public void editingAnAccountStoresItsNameAndPassword() {
        RecyclerView list = openList().findViewById(R.id.list_accounts);
        row(list, ANN).findViewById(R.id.ll_edit_action).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        AccountActivity editor = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        TextView address = editor.findViewById(R.id.mail_address);
        await(() -> ANN.equals(address.getText().toString()));
        assertEquals("secret", ((TextView) editor.findViewById(R.id.password)).getText().toString());

        ((TextView) editor.findViewById(R.id.displayed_name)).setText("Ann A");
        ((TextView) editor.findViewById(R.id.password)).setText("changed");
        editor.findViewById(R.id.action_save_account_settings).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals(AccountsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        MailAccount2 ann = stored(ANN);
        assertEquals("Ann A", ann.displayName);
        assertEquals("changed", ann.password);
    }

    @Test
    public void removingAnAccountAfterConfirmingDropsItsRowAndItsRecord() {
        AccountsActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.list_accounts);
        row(list, ANN).findViewById(R.id.ll_remove_action).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> activity.adapter.accounts.size() == 1);

        assertNull(row(list, ANN));
        assertNull(stored(ANN));
        List<MailAccount2> accounts = run(() -> repository.getAccounts().blockingFirst());
        assertEquals(1, accounts.size());
        assertEquals(BOB, accounts.get(0).login);
    }
}
