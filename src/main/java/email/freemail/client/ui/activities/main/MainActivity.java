package email.freemail.client.ui.activities.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import email.freemail.client.R;
import email.freemail.client.ui.activities.aboutapp.AboutAppActivity;
import email.freemail.client.ui.activities.base.BaseActivity;
import email.freemail.client.ui.activities.settings.SettingsActivity;
import email.freemail.client.ui.activities.accounts.list.AccountsActivity;
import email.freemail.client.ui.activities.contacts.list.ContactsActivity;
import email.freemail.client.ui.activities.login.LoginActivity;
import email.freemail.client.ui.adapters.accounts.NavigationAccountsAdapter;

import app.navigation.IntentLauncher;

import app.mail.folder.MailFolders;
import app.mail.mapping.MailMessageUtils;
import app.mail.model.MailAccount2;
import app.mail.model.FolderType;
import app.presenter.Token;

import di.DaggerNavigationController;

import email.freemail.client.ui.activities.mails.MailsFragment;
import email.freemail.client.ui.activities.selection.SelectionFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import repository.EmailRepository;

import screens.FolderView;
import screens.FragmentListener;

import swipe.AvatarDrawables;

import util.AndroidUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The screen the app lands on: the mail of a folder in main_container, the folders and the app's
 * other screens in the drawer, and the compose button.
 */
public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, FolderView, FragmentListener {

    @BindView(R.id.nav_view) public NavigationView mNavigationView;
    @BindView(R.id.drawer_layout) public DrawerLayout mDrawerLayout;
    @BindView(R.id.action_compose_mail) public FloatingActionButton mFloatingActionButton;
    public NavigationViewHolder mNavigationHeader;
    public final CompositeDisposable subscriptions = new CompositeDisposable();
    /** The rating prompt shows from this many starts of the app on, while it is pending. */
    public static final int RATING_LAUNCHES = 3;
    /** The theme the screen was built with; another one chosen in Settings rebuilds it. */
    public int themeResource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeResource = AndroidUtils.themeResource(getApplicationContext());
        setContentView(R.layout.activity_main);

        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        mNavigationView.setNavigationItemSelectedListener(this);
        mNavigationHeader = new NavigationViewHolder(mNavigationView.getHeaderView(0));
        setupAccounts();
        if (savedInstanceState == null) {
            showFolder(MailFolders.inboxFolder());
            EmailRepository repository = ((DaggerNavigationController) getComponent()).appComponent.emailRepository();
            if (repository.isIntroPending() && repository.getLaunchCount() >= RATING_LAUNCHES) {
                showRatingDialog();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (themeResource != AndroidUtils.themeResource(getApplicationContext())) {
            recreate();
            return;
        }
        loadAccounts();
        reloadFolders();
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
        super.onDestroy();
    }

    /**
     * The drawer's folder items and the server folders they open.
     */
    public Map<Integer, String> drawerFolders() {
        Map<Integer, String> folders = new LinkedHashMap<>();
        folders.put(R.id.nav_inbox, MailFolders.inboxFolder());
        folders.put(R.id.nav_sent, MailFolders.sentFolder());
        folders.put(R.id.nav_drafts, MailFolders.draftFolder());
        folders.put(R.id.nav_spam, MailFolders.spamFolder());
        folders.put(R.id.nav_trash, MailFolders.trashFolder());
        return folders;
    }

    /**
     * The mail of a server folder in main_container, under the folder's name.
     */
    public void showFolder(String folder) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("f_f", new Token(folder));
        MailsFragment fragment = new MailsFragment();
        fragment.setArguments(arguments);
        fragment.setHostListener(this);
        fragment.setNavigationCallback(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
        FolderType type = MailFolders.folderTypeOf(folder);
        setTitle(type == FolderType.OTHER ? folder : getString(type.idName));
    }

    /**
     * A list the store gathers, chosen by its key: "s_w_b" the starred mail, "s_o_u" the outbox,
     * "s_w_a" the mail waiting to be sent.
     */
    public void showSelection(String folder, String key, int title) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("f_f", new Token(folder));
        arguments.putBoolean(key, true);
        SelectionFragment fragment = new SelectionFragment();
        fragment.setArguments(arguments);
        fragment.setListener(this);
        fragment.setNavigator(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
        setTitle(title);
    }

    /**
     * The current account in the drawer's header, and beside each folder of the drawer the count
     * of its unread mail in the store.
     */
    @Override
    public void reloadFolders() {
        EmailRepository repository = ((DaggerNavigationController) getComponent()).appComponent.emailRepository();
        subscriptions.add(Observable.fromCallable(repository::getAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showAccount, error -> { }));
        for (Map.Entry<Integer, String> folder : drawerFolders().entrySet()) {
            subscriptions.add(repository.observeFolderMessages(folder.getValue())
                    .map(MailMessageUtils::countUnread)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(unread -> {
                        MenuItem item = mNavigationView.getMenu().findItem(folder.getKey());
                        String label = getString(MailFolders.folderTypeOf(folder.getValue()).idName);
                        item.setTitle(unread == 0 ? label : label + "  " + unread);
                    }, error -> { }));
        }
    }

    public void showAccount(MailAccount2 account) {
        mNavigationHeader.mDisplayedName.setText(account.displayName);
        mNavigationHeader.mDisplayedLogin.setText(account.login);
        mNavigationHeader.mDisplayedAccountLogo.setImageDrawable(
                AvatarDrawables.createAvatar(account.displayName, account.login));
    }

    @Override
    public void refreshFolderView() {
        reloadFolders();
    }

    @Override
    public void folderCleared(String folder) {
        reloadFolders();
    }

    /**
     * Brings the main screen back to the front, the one instance there is, from any context.
     */
    public static void launch(Context context) {
        final Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public void onClickCompose(View view) {
        final Intent intent = new Intent();
        intent.setClassName(this, "email.freemail.client.ui.activities.compose.ComposeMailActivity");
        startActivity(intent);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        final int id = item.getItemId();
        if (drawerFolders().containsKey(id)) {
            showFolder(drawerFolders().get(id));
        } else if (id == R.id.nav_starred) {
            showSelection(MailFolders.inboxFolder(), "s_w_b", R.string.menu_starred);
        } else if (id == R.id.nav_settings) {
            IntentLauncher.startActivity(this, SettingsActivity.class);
        } else if (id == R.id.nav_about) {
            AboutAppActivity.start(this);
        } else if (id == R.id.nav_accounts) {
            AccountsActivity.start(this);
        } else if (id == R.id.nav_contacts) {
            ContactsActivity.start(this);
        }
        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A tap on the header folds the accounts out; a tap on one of them makes it the active
     * account, and add account opens the login screen in its add mode.
     */
    public void setupAccounts() {
        mNavigationHeader.mListAccounts.setLayoutManager(new LinearLayoutManager(this));
        mNavigationHeader.mAccountActions.setOnClickListener(v -> mNavigationHeader.mAccountManage.setVisibility(
                mNavigationHeader.mAccountManage.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        mNavigationView.getHeaderView(0).findViewById(R.id.add_account_action)
                .setOnClickListener(v -> LoginActivity.openAddAccountScreen(getApplicationContext()));
    }

    /**
     * The accounts under the header, and the active one in it: after a switch, a removal or a new
     * account the header shows the account whose mail the list shows.
     */
    public void loadAccounts() {
        EmailRepository repository = ((DaggerNavigationController) getComponent()).appComponent.emailRepository();
        subscriptions.add(repository.getAccounts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accounts -> {
                    mNavigationHeader.mListAccounts.setAdapter(new NavigationAccountsAdapter(accounts, this::switchAccount));
                    for (MailAccount2 account : accounts) {
                        if (account.active) {
                            showAccount(account);
                        }
                    }
                }, this::showError));
    }

    /**
     * The store's setDefaultAccount makes the given account the default one; its inbox is shown then.
     */
    public void switchAccount(MailAccount2 account) {
        EmailRepository repository = ((DaggerNavigationController) getComponent()).appComponent.emailRepository();
        subscriptions.add(repository.setDefaultAccount(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> {
                    mNavigationHeader.mAccountManage.setVisibility(View.GONE);
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                    showFolder(MailFolders.inboxFolder());
                    reloadFolders();
                    loadAccounts();
                }, this::showError));
    }
}
