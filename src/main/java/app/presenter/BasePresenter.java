/*
 * Holds the repository, a shared CompositeDisposable and the attached view, and implements the
 * Presenter actions: hiding the toolbar, refreshing, clearing notifications and logging out. Every
 * helper that touches the view first checks it for null, so work that finishes after detachView
 * reaches no view. clearSession runs logout on the io scheduler, delivers results on the main
 * thread, shows progress while it runs, and on success cancels background work and opens the login
 * screen.
 */
package app.presenter;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import androidx.work.WorkManager;

import app.mail.mapping.WorkUtils;

import email.freemail.client.ui.activities.login.LoginActivity;

import repository.EmailRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BasePresenter<V extends MvpView> implements Presenter<V> {

    public final CompositeDisposable compositeDisposable;
    public final EmailRepository dataManager;
    /**
     * Null until attachView and again after detachView.
     */
    public V view;

    public BasePresenter(EmailRepository dataManager, CompositeDisposable compositeDisposable) {
        this.dataManager = dataManager;
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public void attachView(V mvpView) {
        this.view = mvpView;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void hideToolbar() {
        dataManager.setToolbarVisibility(View.GONE);
    }

    @Override
    public void refreshView() {
        dataManager.refresh();
    }

    @Override
    public void cancelNotifications(Context context) {
        dataManager.resetNotifications();

        // Clear all notifications
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted.
        notificationManager.cancelAll();

        if (ShortcutBadger.isBadgeCounterSupported(context)) {
            // The launcher badge is reset to zero only where the library reports badge support.
            ShortcutBadger.applyCount(context, 0);
        }
    }

    @Override
    public void clearSession(Context context) {
        // This reset runs synchronously, before the logout stream is subscribed.
        WorkUtils.reset();

        // The subscription is added to the shared container, so disposing it stops the logout.
        // doFinally hides progress on completion, on error and on dispose.
        compositeDisposable.add(dataManager.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(__ -> showViewProgress())
                .doFinally(this::hideViewProgress)
                .doOnComplete(() -> {
                    // cancel the work tagged "MainWorker"
                    WorkManager.getInstance().cancelAllWorkByTag("MainWorker");

                    // Runs only after logout completes. It uses the Context passed to
                    // clearSession, which the lambda holds until then.
                    LoginActivity.openLoginScreen(context);
                })
                .subscribe());
    }

    public void hideViewProgress() {
        if (null != view) {
            view.hideProgress();
        }
    }

    public void showViewProgress() {
        if (view != null) {
            view.showProgress();
        }
    }

    public void showError(Throwable error) {
        if (null != view) {
            view.showError(error);
        }
    }

    /**
     * Runs the task right away on the calling thread, and only while a view is attached. Otherwise
     * the task is dropped, not queued.
     */
    public void runIfViewAttached(Runnable runnable) {
        if (view != null) {
            runnable.run();
        }
    }
}
