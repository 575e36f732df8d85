package app.inject;

import providers.Provider2;

/**
 * Adds no members to Provider2.
 */
public interface ProviderSource<T> extends Provider2<T> {
}
