/*
 * Shows a message from the trash folder, with toolbar actions for delete forever, compose,
 * redirect, reply to all and dislike. onCreate builds a TrashDetailPresenter from the app
 * component's repository, disposables and account validator, and attaches this view before the
 * base onCreate. Inflating the menu starts the folder load. A delete-forever tap goes to the
 * presenter, which answers through showInfo and closeAfterDelete; every other item goes to the
 * base handler. The presenter is detached in onDestroy.
 */
package email.freemail.client.ui.activities.detail.trash;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import app.mail.mapping.AccountValidator;

import util.AndroidUtils;

import email.freemail.client.R;
import email.freemail.client.ui.activities.detail.DetailMailActivity;

import trashpresenter.MvpPresenter;
import trashpresenter.TrashDetailPresenter;
import trashpresenter.TrashDetailView;

import repository.EmailRepository;

import io.reactivex.disposables.CompositeDisposable;

import di.DaggerNavigationController;

import modules.ActivityModule;

public final class DetailTrashActivity extends DetailMailActivity
        implements TrashDetailView {
    public MvpPresenter<TrashDetailView> trashPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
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
        final TrashDetailPresenter<TrashDetailView> trashDetailPresenter =
                new TrashDetailPresenter<>(emailRepository, subscriptions, accountValidator);
        // the activity module has to be set on the component
        if (activityModule == null) {
            // Creation stops here with a NullPointerException, before the presenter is stored or
            // attached.
            throw null;
        }
        AndroidUtils.checkNotNull(trashDetailPresenter, "Cannot return null from a non-@Nullable @Provides method");
        this.trashPresenter = trashDetailPresenter;
        trashDetailPresenter.attachView(this);
        // The base onCreate runs only after both presenters are set and this view is attached.
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_toolbar_trash_detail, menu);
        // disableActions and enableActions reach the items through this field, and the load starts
        // only once the items exist.
        this.menu = menu;
        trashPresenter.load(this.getApplicationContext(), folder);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true only for delete forever, which keeps the base handler from running for that
        // item.
        boolean stop = true;
        final int id = item.getItemId();

        // Example: a delete-forever tap leaves compose, redirect, reply to all and dislike
        // disabled while the presenter deletes messageId from folder. A redirect tap disables
        // them, re-enables them at once and passes the item to the base handler. Both cases return
        // false.
        disableActions();
        if (id == R.id.tb_action_delete_forerever) {
            trashPresenter.deleteForever(folder, messageId);
        } else {
            enableActions();
            stop = false;
        }
        if (!stop) {
            super.onOptionsItemSelected(item);
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        trashPresenter.detachView();
    }

    @Override
    public void disableActions() {
        // Does nothing until the menu is inflated. Delete forever is not among the four items
        // toggled here, so it stays enabled.
        if (this.menu != null) {
            menu.findItem(R.id.tb_action_compose).setEnabled(false);
            menu.findItem(R.id.tb_action_redirect).setEnabled(false);
            menu.findItem(R.id.tb_action_reply_to_all).setEnabled(false);
            menu.findItem(R.id.tb_action_dislike).setEnabled(false);
        }
    }

    @Override
    public void enableActions() {
        if (this.menu != null) {
            menu.findItem(R.id.tb_action_compose).setEnabled(true);
            menu.findItem(R.id.tb_action_redirect).setEnabled(true);
            menu.findItem(R.id.tb_action_reply_to_all).setEnabled(true);
            menu.findItem(R.id.tb_action_dislike).setEnabled(true);
        }
    }

    @Override
    public void showInfo(String message) {
        // Forwards the presenter's message to the base class's showInfoMessage.
        this.showInfoMessage(message);
    }

    @Override
    public void closeAfterDelete() {
        // The folder field is cleared before the screen is left through the normal back path.
        folder = "";
        onBackPressed();
    }
}
