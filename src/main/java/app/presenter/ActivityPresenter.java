package app.presenter;

import app.mail.mapping.AccountValidator;

import repository.EmailRepository;

import io.reactivex.disposables.CompositeDisposable;

/**
 * BasePresenter that also holds an AccountValidator; it adds no
 * behaviour of its own.
 */
public class ActivityPresenter <V extends MvpView> extends BasePresenter<V> {

    public final AccountValidator accountValidator;

    public ActivityPresenter(
            EmailRepository dataManager,
            CompositeDisposable compositeDisposable,
            AccountValidator accountValidator) {
        super(dataManager, compositeDisposable);
        this.accountValidator = accountValidator;
    }
}
