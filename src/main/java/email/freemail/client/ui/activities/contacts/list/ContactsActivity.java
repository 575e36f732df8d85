/*
 * Shows the saved contacts in a list that can show an empty stub. onCreate builds a
 * ContactsPresenterImpl by hand, attaches itself as the view and requests the contacts, which
 * arrive through showContacts and replace the adapter's items. Each row can open compose for its
 * address or ask the presenter to remove the contact, and the presenter reports back through
 * onContactRemoved or showFailure. The adapter's swipe state is saved with the activity's state,
 * and the view is detached in onDestroy.
 */
package email.freemail.client.ui.activities.contacts.list;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import contacts.ui.ContactsAdapter;

import email.freemail.client.R;
import email.freemail.client.ui.activities.base.BaseActivity;
import email.freemail.client.ui.activities.compose.ComposeMailActivity;
import email.freemail.client.ui.activities.main.MainActivity;
import email.freemail.client.ui.widgets.RecyclerViewEmptySupport;

import app.mail.model.Recipient;

import java.util.List;

import app.contacts.ContactsPresenter;
import app.contacts.ContactsPresenterImpl;
import app.contacts.ContactsView;

import di.DaggerNavigationController;

import modules.ActivityModule;

import util.AndroidUtils;

import repository.EmailRepository;

import io.reactivex.disposables.CompositeDisposable;

import app.navigation.IntentLauncher;

public final class ContactsActivity extends BaseActivity
        implements ContactsView {

    @BindView(R.id.list_contacts)
    public RecyclerViewEmptySupport mListContacts;

    /**
     * Shadows the base class's presenter field; onCreate sets both fields.
     */
    public ContactsPresenter<ContactsView> presenter;
    public ContactsAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        DaggerNavigationController component = (DaggerNavigationController) getComponent();
        // Sets the base class's field from the provider, separate from the contacts presenter
        // built below.
        super.presenter = component.presenterProvider.get();
        ActivityModule module = component.activityModule;
        EmailRepository repository = component.appComponent.emailRepository();
        AndroidUtils.checkNotNull(repository, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable disposables = component.appComponent.compositeDisposable();
        AndroidUtils.checkNotNull(disposables, "Cannot return null from a non-@Nullable component method");
        ContactsPresenterImpl presenterImpl = new ContactsPresenterImpl<>(repository, disposables);
        // the presenter is provided by the activity module
        if (module == null) {
            // throw null raises a NullPointerException when the component has no activity module.
            throw null;
        }
        AndroidUtils.checkNotNull(presenterImpl, "Cannot return null from a non-@Nullable @Provides method");
        presenter = presenterImpl;
        presenterImpl.attachView(this);
        presenter.loadContacts();
        // The first callback opens compose with the row's address as recipient; the second asks
        // the presenter to remove that contact, and the result comes back to onContactRemoved.
        adapter = new ContactsAdapter(this, email -> ComposeMailActivity.startWithRecipient(getApplicationContext(), email),
                    email -> presenter.removeContact(email));
        mListContacts.setAdapter(adapter);
        mListContacts.registerEmptyObserver();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The rows' swipe states are written into the same bundle as the activity's own state.
        if (adapter != null) {
            adapter.stateSaver.saveState(outState);
        }
    }

    /**
     * Opens the list with no extras, because onCreate reads none.
     */
    public static void start(Context context) {
        IntentLauncher.startActivity(context, ContactsActivity.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_contacts, menu);
        // The stub shows while the list is empty, also when the contacts loaded before the menu;
        // no menu item depends on it.
        mListContacts.setEmptyViews(findViewById(R.id.ll_empty_folder_stub), new MenuItem[0], new MenuItem[0]);
        mListContacts.dataObserver.onChanged();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.tb_action_home) {
            // Home opens the main screen; false is returned for every item either way.
            MainActivity.launch(getApplicationContext());
        }
        return false;
    }

    @Override
    public void showContacts(List<Recipient>  contacts) {
        // Each call replaces the whole list and redraws all rows.
        adapter.items.clear();
        adapter.items.addAll(contacts);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onContactRemoved(String email) {
        int position = -1;
        // The scan covers every item and the last match wins, e.g. items [a, b, a] with a removed
        // leave position 2 and remove only that row.
        for (int index = 0; index < adapter.items.size(); index++) {
            Recipient recipient = adapter.items.get(index);
            if (recipient.email.equals(email)) { position = index; };
        }
        if (position != -1) {
            adapter.items.remove(position);
            adapter.notifyItemRemoved(position);
        }
        // The message is shown even when no row matched the address.
        showInfoMessage(getResources().getString(R.string.completed));

    }

    @Override
    public void showFailure() {
        showInfoMessage(getResources().getString(R.string.error));
    }
}
