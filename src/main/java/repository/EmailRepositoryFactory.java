package repository;

import app.inject.ProviderSource;

import javax.inject.Provider;

import store.RemoteStore;

import settings.SharedPreferencesSettings;

/**
 * Builds the repository from one RemoteStore and one SharedPreferencesSettings taken from the
 * providers.
 */
public final class EmailRepositoryFactory implements ProviderSource {

    public final Provider<RemoteStore> remoteProvider;
    public final Provider<SharedPreferencesSettings> localProvider;

    @Override
    public Object get() {
        RemoteStore remote = remoteProvider.get();
        SharedPreferencesSettings local = localProvider.get();
        // Arguments follow the constructor order, remote then local.
        return new EmailRepositoryImpl(remote, local);
    }

    public EmailRepositoryFactory(Provider<RemoteStore> remoteProvider, Provider<SharedPreferencesSettings> localProvider) {
        this.remoteProvider = remoteProvider;
        this.localProvider = localProvider;
    }
}
