package mvp;

import app.inject.ProviderSource;

import app.mail.mapping.AccountValidator;

import disposables.DisposableContainer;

import providers.Provider2;

import repository.EmailRepository;

/**
 * Supplies ScreenPresenter instances from three providers, one per constructor dependency.
 */
public final class ScreenPresenterFactory<V extends ScreenState> implements ProviderSource {
    public final Provider2<EmailRepository> coreProvider;
    public final Provider2<DisposableContainer> settingsProvider;
    public final Provider2<AccountValidator> navigatorProvider;

    @Override
    public Object get() {
        // Each get() builds a new presenter; nothing is cached between calls.
        return new ScreenPresenter<V>(coreProvider.get(), settingsProvider.get(), navigatorProvider.get());
    }

    public ScreenPresenterFactory(Provider2<EmailRepository> coreScop, Provider2<DisposableContainer> settings, Provider2<AccountValidator> navigator) {
        this.coreProvider = coreScop;
        this.settingsProvider = settings;
        this.navigatorProvider = navigator;
    }
}
