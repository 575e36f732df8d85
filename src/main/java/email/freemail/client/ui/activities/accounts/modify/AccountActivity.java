/*
 * Edits one mail account's address, display name and password. onCreate builds an
 * AccountPresenterImpl with the repository, disposable container and account validator from the
 * app component. It then attaches this activity and asks the presenter to load the account named
 * by the acc_l extra. The presenter answers through showAccount, showError and navigateAfterSave,
 * and the save button passes the three field texts to saveAccount. startNew differs from start
 * only by adding the a_sad extra, which hides the up arrow and, after a save, leads to the load
 * screen instead of the account list.
 */
package email.freemail.client.ui.activities.accounts.modify;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import app.mail.mapping.AccountValidator;

import com.google.android.material.textfield.TextInputEditText;

import dagger.internal.Preconditions;

import email.freemail.client.R;
import email.freemail.client.ui.activities.accounts.list.AccountsActivity;
import email.freemail.client.ui.activities.base.BaseActivity;
import email.freemail.client.ui.activities.load.LoadActivity;

import app.navigation.IntentLauncher;

import io.reactivex.disposables.CompositeDisposable;

import accountedit.AccountCredentials;
import accountedit.AccountPresenter;
import accountedit.AccountPresenterImpl;
import accountedit.AccountView;

import repository.EmailRepository;

import java.util.HashMap;
import java.util.UUID;

import di.DaggerNavigationController;

public class AccountActivity extends BaseActivity
        implements AccountView {

    @BindView(R.id.mail_address)
    public TextInputEditText mEmailView;

    @BindView(R.id.password)
    public EditText mPasswordView;

    @BindView(R.id.displayed_name)
    public EditText mNameView;

    /**
     * Assigned once in onCreate, then used by onClickSave and onDestroy.
     */
    public AccountPresenter<AccountView> accountPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        DaggerNavigationController component = (DaggerNavigationController) getComponent();
        presenter = component.presenterProvider.get();
        EmailRepository emailRepository = component.appComponent.emailRepository();
        Preconditions.checkNotNull(emailRepository, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable subscriptions = component.appComponent.compositeDisposable();
        Preconditions.checkNotNull(subscriptions, "Cannot return null from a non-@Nullable component method");
        AccountValidator accountValidator = component.appComponent.accountValidator();
        // As with the repository and disposables, a null validator throws NullPointerException
        // here with this message.
        Preconditions.checkNotNull(accountValidator, "Cannot return null from a non-@Nullable component method");
        AccountPresenterImpl<AccountView> presenterImpl = new AccountPresenterImpl<>(emailRepository, subscriptions, accountValidator);
        Preconditions.checkNotNull(presenterImpl, "Cannot return null from a non-@Nullable @Provides method");
        accountPresenter = presenterImpl;
        presenterImpl.attach(this);
        // startNew adds a_sad and start does not, so an account opened from the list keeps its up
        // arrow.
        if (hasStringExtra("a_sad")){
            hideHomeAsUp();
        }
        // "acc_l" carries the account login given to start or startNew, and the presenter loads
        // from it.
        accountPresenter.loadAccount(getExtraString(getIntent(), "acc_l"));
        // The keyboard opens on the display-name field, not the address field.
        showKeyboard(mNameView);
    }

    @OnClick(R.id.action_save_account_settings)
    public void onClickSave(View view) {
        // Sends the raw text of all three fields in the order address, name, password; no check is
        // made here.
        accountPresenter.saveAccount(mEmailView.getText().toString(), mNameView.getText().toString(), mPasswordView.getText().toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        accountPresenter.detach();
    }

    public static void start(Context context, String login){
        HashMap<String, String> extras = new HashMap<>();
        extras.put("acc_l", login);
        IntentLauncher.startActivityWithExtras(context, AccountActivity.class, extras);
    }

    public static void startNew(Context context, String login){
        HashMap<String, String> extras = new HashMap<>();
        extras.put("acc_l", login);
        // In this class the extra is only tested with hasStringExtra and never read for its value;
        // a random UUID fills it.
        extras.put("a_sad", UUID.randomUUID().toString());
        IntentLauncher.startActivityWithExtras(context, AccountActivity.class, extras);
    }

    @Override
    public void showAccount(AccountCredentials account) {
        // Each field is overwritten, so text typed before the load arrives is replaced.
        mEmailView.setText(account.email);
        mPasswordView.setText(account.password);
        mNameView.setText(account.name);
    }

    @Override
    public void showError() {
        showInfoMessage(getString(R.string.error));
    }

    @Override
    public void navigateAfterSave() {
        // Same test as in onCreate: a new account goes on to the load screen, and an edited one
        // returns to the list with its completed message.
        if (hasStringExtra("a_sad")){
            LoadActivity.openLoadScreenWithFlag(getApplicationContext());
        } else {
            AccountsActivity.startCompleted(getApplicationContext());
        }
    }
}
