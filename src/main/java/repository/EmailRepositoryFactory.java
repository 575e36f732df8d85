package repository;

import app.inject.ProviderSource;

import provider.Provider2;

import store.RemoteStore;

import settings.SharedPreferencesSettings;

/**
 * Builds the repository from one RemoteStore and one SharedPreferencesSettings taken from the
 * providers.
 */
public final class EmailRepositoryFactory implements ProviderSource {

    public final Provider2<RemoteStore> remoteProvider;
    public final Provider2<SharedPreferencesSettings> localProvider;

    @Override
    public Object get() {
        RemoteStore remote = remoteProvider.get();
        SharedPreferencesSettings local = localProvider.get();
        // Arguments follow the constructor order, remote then local.
        return new EmailRepositoryImpl(remote, local);
    }

    public EmailRepositoryFactory(Provider2<RemoteStore> remoteProvider, Provider2<SharedPreferencesSettings> localProvider) {
        this.remoteProvider = remoteProvider;
        this.localProvider = localProvider;
    }
}
