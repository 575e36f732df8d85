/*
 * Lists the user's mail accounts and lets them be removed, edited or added. onCreate builds an
 * AccountsPresenterImpl from the repository and disposable container in the app component,
 * attaches this activity as its view and asks it to load the accounts. The presenter then calls
 * back through showAccounts, removeAccount and openLogin. The adapter exists only after
 * showAccounts has run. The back key opens the main screen, and the toolbar add action is handed
 * to the presenter.
 */
package email.freemail.client.ui.activities.accounts.list;

import adapter.AccountsAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import dagger.internal.Preconditions;

import email.freemail.client.R;
import email.freemail.client.ui.activities.accounts.modify.AccountActivity;
import email.freemail.client.ui.activities.base.BaseActivity;
import email.freemail.client.ui.activities.login.LoginActivity;
import email.freemail.client.ui.activities.main.MainActivity;

import app.mail.model.MailAccount2;

import app.navigation.IntentLauncher;

import io.reactivex.disposables.CompositeDisposable;

import accountlist.AccountsPresenter;
import accountlist.AccountsPresenterImpl;
import accountlist.AccountsView;

import java.util.HashMap;
import java.util.List;

import repository.EmailRepository;

import di.DaggerNavigationController;

public class AccountsActivity extends BaseActivity
        implements AccountsView {

    /**
     * Null until the first showAccounts call, and replaced with a new adapter on each later call.
     */
    public AccountsAdapter adapter;
    public AccountsPresenter<AccountsView> accountsPresenter;

    @BindView(R.id.list_accounts)
    public RecyclerView mAccountsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts);
        DaggerNavigationController component = (DaggerNavigationController) getComponent();
        presenter = component.presenterProvider.get();
        EmailRepository emailRepository = component.appComponent.emailRepository();
        // checkNotNull throws NullPointerException with this message when the value is null, so a
        // missing repository fails here rather than inside the presenter.
        Preconditions.checkNotNull(emailRepository, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable subscriptions = component.appComponent.compositeDisposable();
        Preconditions.checkNotNull(subscriptions, "Cannot return null from a non-@Nullable component method");
        // Built with new rather than taken from a provider, so each onCreate gets its own
        // presenter instance.
        AccountsPresenterImpl<AccountsView> presenterImpl = new AccountsPresenterImpl<>(emailRepository, subscriptions);
        Preconditions.checkNotNull(presenterImpl, "Cannot return null from a non-@Nullable @Provides method");
        accountsPresenter = presenterImpl;
        // Attach comes before loadAccounts so the presenter has a view to report the accounts to.
        presenterImpl.attach(this);
        accountsPresenter.loadAccounts(getApplicationContext());
        // startCompleted sets this extra, and AccountActivity calls startCompleted after saving an
        // existing account, so the completed message shows on that return.
        if (hasStringExtra("a_u_a")){
            showInfoMessage(getString(R.string.completed));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter!=null) {
            // Skipped when no accounts have been shown yet, because the adapter is still null.
            adapter.stateSaver.saveState(outState);
        }
    }

    @Override
    public void showAccounts(List<MailAccount2> accounts) {
        // The first callback asks for confirmation before removing. The second opens the editor,
        // keyed by login.
        adapter = new AccountsAdapter(this, accounts, account -> {
            new AlertDialog.Builder(this).setMessage(R.string.confirm_remove_account)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        // The presenter receives the login, not the account object.
                        accountsPresenter.removeAccount(account.login);
                    }).setNegativeButton(R.string.no, (dialog, which) -> {
                dialog.dismiss();
                dialog.cancel();
            }).create().show();
        }, account -> AccountActivity.start(getApplicationContext(), account.login));
        // A new layout manager is set on each call, alongside the new adapter.
        mAccountsList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mAccountsList.setLayoutManager(layoutManager);
    }

    @Override
    public void removeAccount(String login){
        // Assumes showAccounts has already created the adapter. Accounts with a null login never
        // match.
        for (int i = 0; i < adapter.accounts.size(); i++) {
            MailAccount2 account = adapter.accounts.get(i);
            if (account.login != null && account.login.equals(login)) {
                adapter.accounts.remove(account);
                adapter.notifyItemRemoved(i);
            }
        }
    }

    public static void start(Context context){
        IntentLauncher.startActivity(context, AccountsActivity.class);
    }

    public static void startCompleted(Context context){
        // Only the key's presence is tested, through hasStringExtra in onCreate; the value "_" is
        // never read here.
        HashMap<String, String> extras = new HashMap<>();
        extras.put("a_u_a", "_");
        IntentLauncher.startActivityWithExtras(context, AccountsActivity.class, extras);
    }

    @Override
    public void onBackPressed() {
        // Back always opens the main screen, and super is not called, so the default back
        // behaviour does not run.
        MainActivity.launch(getApplicationContext());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_accounts, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attach in onCreate.
        accountsPresenter.detach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.tb_action_add_account) {
            // Only the add-account item is handled, and the method returns false for every item.
            accountsPresenter.addAccount(getApplicationContext());
        }
        return false;
    }

    @Override
    public void openLogin() {
        LoginActivity.openAddAccountScreen(getApplicationContext());
    }
}
