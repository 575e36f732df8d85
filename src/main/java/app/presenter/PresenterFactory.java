/*
 * Builds a new ActivityPresenter on every get call, taking the repository, disposable container
 * and account validator from their providers at that moment. Whether those objects are shared or
 * new each time depends on the providers passed in. The type parameter only fixes the view type of
 * the returned presenter.
 */
package app.presenter;

import app.mail.mapping.AccountValidator;

import javax.inject.Provider;

import app.inject.ProviderSource;

import io.reactivex.disposables.CompositeDisposable;

import repository.EmailRepository;

public final class PresenterFactory<V extends MvpView> implements ProviderSource {

    public final Provider<CompositeDisposable> compositeDisposableProvider;
    public final Provider<EmailRepository> dataManagerProvider;
    public final Provider<AccountValidator> accountValidatorProvider;

   public PresenterFactory(
            Provider<EmailRepository> dataManagerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider,
            Provider<AccountValidator> accountValidatorProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
        this.accountValidatorProvider = accountValidatorProvider;
    }

    @Override
    public ActivityPresenter<V> get() {
        return new ActivityPresenter<>(
                dataManagerProvider.get(),
                compositeDisposableProvider.get(),
                accountValidatorProvider.get()
        );
    }

}
