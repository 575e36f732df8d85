package mvp;

import app.inject.ProviderSource;

import app.mail.mapping.AccountValidator;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import repository.EmailRepository;

/**
 * Supplies ScreenPresenter instances from three providers, one per constructor dependency.
 */
public final class ScreenPresenterFactory<V extends ScreenState> implements ProviderSource {
    public final Provider<EmailRepository> coreProvider;
    public final Provider<CompositeDisposable> settingsProvider;
    public final Provider<AccountValidator> navigatorProvider;

    @Override
    public Object get() {
        // Each get() builds a new presenter; nothing is cached between calls.
        return new ScreenPresenter<V>(coreProvider.get(), settingsProvider.get(), navigatorProvider.get());
    }

    public ScreenPresenterFactory(Provider<EmailRepository> coreScop, Provider<CompositeDisposable> settings, Provider<AccountValidator> navigator) {
        this.coreProvider = coreScop;
        this.settingsProvider = settings;
        this.navigatorProvider = navigator;
    }
}
