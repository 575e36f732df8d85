package repository;

import store.RemoteStore;

import settings.Settings;

/**
 * Merges the settings and remote store contracts into one type and declares nothing of its own.
 */
public interface EmailRepository
        extends Settings, RemoteStore {
}
