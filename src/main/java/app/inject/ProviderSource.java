package app.inject;

import javax.inject.Provider;

/**
 * Adds no members to Provider2.
 */
public interface ProviderSource<T> extends Provider<T> {
}
