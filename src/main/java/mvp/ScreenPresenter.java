/*
 * Presenter for screen views that adds nothing of its own, passing the email repository,
 * disposable container and account validator straight to ActivityPresenter.
 */
package mvp;

import app.mail.mapping.AccountValidator;

import app.presenter.ActivityPresenter;

import io.reactivex.disposables.CompositeDisposable;

import repository.EmailRepository;

public class ScreenPresenter<V extends ScreenState> extends ActivityPresenter<V> implements ScreenPresenterContract<V> {
    public ScreenPresenter(EmailRepository dataManager, CompositeDisposable compositeDisposable, AccountValidator accountValidator) {
        super(dataManager, compositeDisposable, accountValidator);
    }
}
