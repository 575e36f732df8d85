/*
 * Runs the start screen's two background jobs through the shared repository. init gives a new
 * installation its id and counts the launch. load asks whether an account is stored and, on the
 * main thread, opens the load screen or the login screen. Both subscriptions go into the one
 * CompositeDisposable, so destroy cancels whichever is still pending before the view is detached.
 * Errors from either job go to showError.
 */
package presenters;

import android.content.Context;

import app.presenter.BasePresenter;

import email.freemail.client.ui.activities.load.LoadActivity;
import email.freemail.client.ui.activities.login.LoginActivity;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import repository.EmailRepository;

/**
 * Counts the launch, gives a new installation its id, then opens the load screen when an account
 * is stored and the login screen when none is.
 */
public class StartPresenter<V extends StartView> extends BasePresenter<V> implements Presenter<V> {

    public StartPresenter(EmailRepository dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
    }

    @Override
    public void init(Context context) {
        // The id check, the id generation and the launch count run as a single action on an io
        // thread, so the id is created at most once per run of this action; the empty success
        // handler means only failures are reported.
        compositeDisposable.add(Completable.fromAction(() -> {
            if (dataManager.isInstallIdMissing()) {
                dataManager.generateInstallId();
            }
            dataManager.incrementLaunchCount();
        }).subscribeOn(Schedulers.io()).subscribe(() -> { }, this::showError));
    }

    @Override
    public void load(Context context) {
        // The answer is observed on the main thread because opening an activity has to happen
        // there; the context is captured by the lambda until the answer arrives.
        compositeDisposable.add(dataManager.hasAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasAccount -> {
                    if (hasAccount) {
                        LoadActivity.openLoadScreen(context);
                    } else {
                        LoginActivity.openLoginScreen(context);
                    }
                }, this::showError));
    }

    @Override
    public void destroy() {
        // Clearing first disposes pending work, so a late account answer cannot open a screen
        // after the view has gone; clear, unlike dispose, leaves the container usable for another
        // init or load.
        compositeDisposable.clear();
        detachView();
    }
}
