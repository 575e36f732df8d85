/*
 * Builds screen presenters from three injected providers, one per constructor argument.
 */
package mvp;

import app.inject.ProviderSource;

import app.mail.mapping.AccountValidator;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import repository.EmailRepository;

public final class ScreenPresenterFactory<V extends ScreenState> implements ProviderSource {
    public final Provider<EmailRepository> dataManagerProvider;
    public final Provider<CompositeDisposable> compositeDisposableProvider;
    public final Provider<AccountValidator> accountValidatorProvider;

    @Override
    public Object get() {
        // Each call reads every provider again and returns a new presenter, so presenters are
        // never shared between calls; whether their dependencies are shared depends on the
        // providers.
        return new ScreenPresenter<V>(dataManagerProvider.get(), compositeDisposableProvider.get(), accountValidatorProvider.get());
    }

    public ScreenPresenterFactory(Provider<EmailRepository> dataManagerProvider, Provider<CompositeDisposable> compositeDisposableProvider, Provider<AccountValidator> accountValidatorProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
        this.accountValidatorProvider = accountValidatorProvider;
    }
}
