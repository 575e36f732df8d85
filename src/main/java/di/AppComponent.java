/*
 * Application component built by hand. It lazily creates one shared EmailRepository and one
 * AccountValidator, and the validator is built from that same repository. Both getters lock the
 * component, so concurrent first calls build each object only once.
 */
package di;

import app.mail.mapping.AccountValidator;

import email.freemail.client.MyApplication;

import io.reactivex.disposables.CompositeDisposable;

import modules.AppModule;

import repository.EmailRepository;

/**
 * The application component. The repository and the validator are built once, on first use; each
 * presenter gets a disposable holder of its own.
 */
public class AppComponent {
    public final AppModule appModule;
    private EmailRepository emailRepository;
    private AccountValidator accountValidator;

    public AppComponent(AppModule appModule) {
        this.appModule = appModule;
    }

    public synchronized EmailRepository emailRepository() {
        if (emailRepository == null) {
            emailRepository = appModule.provideEmailRepository();
        }
        return emailRepository;
    }

    public synchronized AccountValidator accountValidator() {
        if (accountValidator == null) {
            // Calling emailRepository() rather than reading the field makes sure the repository
            // exists first. The nested lock is reentrant, so taking it again here does not block.
            accountValidator = appModule.provideAccountValidator(emailRepository());
        }
        return accountValidator;
    }

    /**
     * Not cached: each call returns a new CompositeDisposable, so no two holders are shared.
     */
    public CompositeDisposable compositeDisposable() {
        return new CompositeDisposable();
    }

    public void inject(MyApplication application) {
        // The only field this sets on the application is its Calligraphy config.
        application.calligraphyConfig = appModule.provideCalligraphyConfig();
    }
}
