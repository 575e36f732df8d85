package app.presenter;

import app.mail.mapping.AccountValidator;

import repository.EmailRepository;

import io.reactivex.disposables.CompositeDisposable;

/**
 * BasePresenter that also holds an AccountValidator, stored under the name navigator; it adds no
 * behaviour of its own.
 */
public class ActivityPresenter <V extends MvpView> extends BasePresenter<V> {

    public final AccountValidator navigator;

    public ActivityPresenter(
            EmailRepository dataManager,
            CompositeDisposable compositeDisposable,
            AccountValidator navigator) {
        super(dataManager, compositeDisposable);
        this.navigator = navigator;
    }
}
