/*
 * Start-up screen that uses a LoadPresenter either to load the latest mail or to check the stored
 * account info, then hands off to the main screen. onCreate sets the layout and builds the
 * presenter from the app component's repository, disposables and account validator. It then
 * attaches this view and runs prepare before choosing a path from the s_a_a extra. The presenter
 * answers through showAccessHelp, which shows a refresh toolbar item and a help dialog, or through
 * openMainScreen. Tapping refresh hides the item again and retries loadLatest.
 */
package email.freemail.client.ui.activities.load;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import app.mail.mapping.AccountValidator;

import util.AndroidUtils;

import email.freemail.client.R;
import email.freemail.client.services.MainWorker;
import email.freemail.client.ui.activities.base.BaseActivity;
import email.freemail.client.ui.activities.main.MainActivity;

import app.navigation.IntentLauncher;

import java.util.HashMap;

import loadpresenter.MvpPresenter;
import loadpresenter.LoadPresenter;
import loadpresenter.LoadView;

import di.DaggerNavigationController;

import modules.ActivityModule;

import repository.EmailRepository;

import io.reactivex.disposables.CompositeDisposable;

import helpers.LoadHelper;

public class LoadActivity extends BaseActivity
        implements LoadView {

    /**
     * Built and attached in onCreate; the other methods use it without a null check.
     */
    public MvpPresenter<LoadView> loadPresenter;

    @BindView(R.id.load_stub) public ImageView mLoadStub;

    /**
     * Set in onCreateOptionsMenu. showAccessHelp calls it without a null check, so it relies on
     * the menu having been inflated first.
     */
    public MenuItem refreshItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView comes first because mLoadStub, used further down, is a view from this
        // layout.
        setContentView(R.layout.activity_load);

        final DaggerNavigationController component = (DaggerNavigationController) this.getComponent();
        this.presenter = component.presenterProvider.get();
        final ActivityModule activityModule = component.activityModule;
        final EmailRepository emailRepository = component.appComponent.emailRepository();
        AndroidUtils.checkNotNull(emailRepository, "Cannot return null from a non-@Nullable component method");
        final CompositeDisposable disposables = component.appComponent.compositeDisposable();
        AndroidUtils.checkNotNull(disposables, "Cannot return null from a non-@Nullable component method");
        final AccountValidator accountValidator = component.appComponent.accountValidator();
        AndroidUtils.checkNotNull(accountValidator, "Cannot return null from a non-@Nullable component method");
        final LoadPresenter<LoadView> loadPresenterImpl =
                new LoadPresenter<>(emailRepository, disposables, accountValidator);
        final LoadHelper loadHelper = component.loadHelperProvider.get();
        // the activity module has to be set on the component
        if (activityModule == null) {
            // Creation stops here with a NullPointerException, before the presenter is stored,
            // attached or asked to prepare.
            throw null;
        }
        AndroidUtils.checkNotNull(loadPresenterImpl, "Cannot return null from a non-@Nullable @Provides method");
        this.loadPresenter = loadPresenterImpl;
        loadPresenterImpl.attach(this);

        // prepare always runs before either load path below.
        loadPresenter.prepare(this.getApplicationContext());
        hideHomeAsUp();
        mLoadStub.setAnimation(
                AnimationUtils.loadAnimation(this, R.anim.from_bottom)
        );

        // openLoadScreenWithFlag sets this extra, so that entry goes straight to loadLatest.
        // openLoadScreen leaves it out, which leads to checkInfo.
        if (hasStringExtra("s_a_a")) {
            loadPresenter.loadLatest(this.getApplicationContext());
        } else {
            loadPresenter.checkInfo(this.getApplicationContext());
        }

        // This runs on every onCreate, including recreation after a configuration change, while
        // notifications are on.
        if (emailRepository.isNotificationEnabled()) {
            MainWorker.schedule();
        }
    }

    /**
     * Opens the load screen.
     *
     * @param context The context.
     */
    public static void openLoadScreen(@NonNull Context context) {
        IntentLauncher.startActivity(context, LoadActivity.class);
    }

    /**
     * Opens the load screen with the flag extra set.
     *
     * @param context The context.
     */
    public static void openLoadScreenWithFlag(@NonNull Context context) {
        // onCreate only tests whether the key is present; the value is not read here.
        HashMap<String, String> extras = new HashMap<>();
        extras.put("s_a_a", "_");
        IntentLauncher.startActivityWithExtras(context, LoadActivity.class, extras);
    }

    @Override
    public void showAccessHelp() {
        // Showing refresh lets the user retry loadLatest from the toolbar after reading the help.
        refreshItem.setVisible(true);
        final String message = getString(R.string.login_message_preview);
        // The dialog cannot be cancelled, so it closes only through a button: detail opens the
        // help page in a browser, and OK dismisses it.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton(R.string.detail, (dialogX, which) -> {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://help.example/email-set-up-imapsmtp"));
                    startActivity(browserIntent);
                })
                .setPositiveButton(android.R.string.ok, (dialogX, which) ->
                                dialogX.dismiss()
                )
                .setCancelable(false)
                .create();
        dialog.show();
    }

    @Override
    public void openMainScreen() {
        // The launch is posted to the main looper and runs 100 ms later, after the current
        // callback has returned. Nothing here finishes this activity.
        new Handler(Looper.getMainLooper()).postDelayed(() ->
                MainActivity.launch(getApplicationContext()), 100);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_toolbar_load, menu);

        // Refresh starts hidden; showAccessHelp makes it visible.
        refreshItem = menu.findItem(R.id.tb_action_refresh);
        if (null != refreshItem) {
            refreshItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.tb_action_refresh) {
            // The item is hidden on tap, so no second load can start until showAccessHelp shows
            // it again. The result is always false.
            item.setVisible(false);
            loadPresenter.loadLatest(this.getApplicationContext());
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attach in onCreate and runs after the base teardown.
        loadPresenter.detach();
    }
}
