package repository;

import app.inject.ProviderSource;

import javax.inject.Provider;

import store.MailStore;

import settings.SharedPreferencesSettings;

/**
 * Builds the repository from one MailStore and one SharedPreferencesSettings taken from the
 * providers.
 */
public final class EmailRepositoryFactory implements ProviderSource {

    public final Provider<MailStore> mailStoreProvider;
    public final Provider<SharedPreferencesSettings> localProvider;

    @Override
    public Object get() {
        MailStore mailStore = mailStoreProvider.get();
        SharedPreferencesSettings local = localProvider.get();
        // Arguments follow the constructor order, mailStore then local.
        return new EmailRepositoryImpl(mailStore, local);
    }

    public EmailRepositoryFactory(Provider<MailStore> mailStoreProvider, Provider<SharedPreferencesSettings> localProvider) {
        this.mailStoreProvider = mailStoreProvider;
        this.localProvider = localProvider;
    }
}
