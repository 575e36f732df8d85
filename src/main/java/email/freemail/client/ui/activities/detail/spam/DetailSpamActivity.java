/*
 * Shows a message from the spam folder with a toolbar holding compose and delete forever. onCreate
 * takes the repository, disposables and account validator from the app component, builds a
 * SpamDetailPresenter from them and attaches this view before the base onCreate runs. Once the
 * menu is inflated, the presenter is asked to load the current folder. The presenter drives the
 * screen through disableActions and enableActions, which act only once the menu exists. The
 * presenter is detached in onDestroy.
 */
package email.freemail.client.ui.activities.detail.spam;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import app.mail.mapping.AccountValidator;

import util.AndroidUtils;

import email.freemail.client.R;
import email.freemail.client.ui.activities.detail.DetailMailActivity;

import spampresenter.MvpPresenter;
import spampresenter.SpamDetailPresenter;
import spampresenter.SpamDetailView;

import repository.EmailRepository;

import io.reactivex.disposables.CompositeDisposable;

import di.DaggerNavigationController;

import modules.ActivityModule;

public final class DetailSpamActivity extends DetailMailActivity
        implements SpamDetailView {

    /**
     * Assigned in onCreate before the base onCreate, so it is set for every later callback. It is
     * typed through the view interface the presenter drives.
     */
    public MvpPresenter<SpamDetailView> spamPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The cast assumes getComponent returns a DaggerNavigationController; any other type fails
        // here with a ClassCastException.
        final DaggerNavigationController component = ((DaggerNavigationController) this.getComponent());
        this.presenter = component.presenterProvider.get();
        this.mailPresenter = component.mailPresenter();
        final ActivityModule activityModule = component.activityModule;
        final EmailRepository emailRepository = component.appComponent.emailRepository();
        AndroidUtils.checkNotNull(emailRepository, "Cannot return null from a non-@Nullable component method");
        final CompositeDisposable subscriptions = component.appComponent.compositeDisposable();
        AndroidUtils.checkNotNull(subscriptions, "Cannot return null from a non-@Nullable component method");
        final AccountValidator accountValidator = component.appComponent.accountValidator();
        AndroidUtils.checkNotNull(accountValidator, "Cannot return null from a non-@Nullable component method");
        final SpamDetailPresenter<SpamDetailView> spamDetailPresenter =
                new SpamDetailPresenter<>(emailRepository, subscriptions, accountValidator);
        // the activity module has to be set on the component
        if (activityModule == null) {
            // Creation stops with a NullPointerException before any presenter is stored or
            // attached.
            throw null;
        }
        AndroidUtils.checkNotNull(spamDetailPresenter, "Cannot return null from a non-@Nullable @Provides method");
        this.spamPresenter = spamDetailPresenter;
        spamDetailPresenter.attachView(this);
        // The base onCreate runs last, so presenter, mailPresenter and spamPresenter are all set,
        // and the view is attached, by the time it runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_toolbar_spam_detail, menu);
        // disableActions and enableActions reach the items through this field, and until it is set
        // both do nothing. The load starts only here, after the items exist, so the presenter can
        // toggle them while it works.
        this.menu = menu;
        spamPresenter.load(this.getApplicationContext(), folder);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every tap disables the actions first; any item other than compose re-enables them. Each
        // goes on to the base handler, which opens the reply for compose; resume re-enables the
        // actions. The result is always false.
        final int id = item.getItemId();

        disableActions();
        // compose leaves the actions disabled until the screen resumes
        if (id != R.id.tb_action_compose) {
            enableActions();
        }
        super.onOptionsItemSelected(item);
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate and runs after the base teardown.
        spamPresenter.detachView();
    }

    @Override
    public void disableActions() {
        // A null menu means onCreateOptionsMenu has not run yet, so a call from the presenter
        // before then does nothing. Only compose and delete forever are toggled.
        if (this.menu != null) {
            menu.findItem(R.id.tb_action_compose).setEnabled(false);
            menu.findItem(R.id.tb_action_delete_forerever).setEnabled(false);
        }
    }

    @Override
    public void enableActions() {
        if (this.menu != null) {
            menu.findItem(R.id.tb_action_compose).setEnabled(true);
            menu.findItem(R.id.tb_action_delete_forerever).setEnabled(true);
        }
    }
}
