package app.presenter;

import app.mail.mapping.AccountValidator;

import j3.a_2;

import app.inject.b;

import repository.EmailRepository;

/**
 * Builds presenters from providers. Every get() returns a new ActivityPresenter, so instances are
 * never shared between callers.
 */
public final class PresenterFactory<V extends MvpView> implements b {

    public final a_2<v2.a_2> compositeDisposableProvider;
    public final a_2<EmailRepository> dataManagerProvider;
    public final a_2<AccountValidator> routerProvider;

   public PresenterFactory(
            a_2<EmailRepository> dataManagerProvider,
            a_2<v2.a_2> compositeDisposableProvider,
            a_2<AccountValidator> routerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
        this.routerProvider = routerProvider;
    }

    @Override
    public ActivityPresenter<V> get() {
        // Arguments follow the constructor order (repository, disposable holder, validator), not
        // the field order. Each provider is queried once per call.
        return new ActivityPresenter<>(
                dataManagerProvider.get(),
                compositeDisposableProvider.get(),
                routerProvider.get()
        );
    }

}
