package app.inject;

import javax.inject.Provider;

/**
 * A {@link Provider} wrapper which memoizes the value returned from a wrapped {@link Provider}.
 */
public final class ScopedProvider implements Provider {

  /**
   * Sentinel for "not computed yet", compared by identity, so a provider that returns null still
   * has that null memoized.
   */
  public static final Object UNINITIALIZED = new Object();

  /**
   * Wraps a {@link Provider} to memoize the return value.{@code provider} is just returned
   * if it's already a {@link ScopedProvider}.
   */
  public static <P extends Provider<T>, T> Provider<T> of(P provider) {
    if (provider == null) {
      throw null;
    }
    // Already memoizing, so wrapping again would only add a second lock.
    if (provider instanceof ScopedProvider) {
      return provider;
    }
    return new ScopedProvider(provider);
  }

  public volatile Object instance = UNINITIALIZED;
  public volatile Provider provider;

  public ScopedProvider(Provider delegate) {
    this.provider = delegate;
  }

  @Override
  public Object get() {
    // double-checked locking
    Object instance = this.instance;
    if (instance == UNINITIALIZED) {
      synchronized (this) {
        // Re-read under the lock, because another thread may have stored the value since the
        // unlocked read.
        instance = this.instance;
        if (instance == UNINITIALIZED) {
          instance = provider.get();

          // Monitors are reentrant, so provider.get() may have called back into get() on this
          // thread and stored a value already.
          Object reentered = this.instance;
          checkReentrance(reentered, instance);
          this.instance = instance;
          // The delegate is never read again once instance is set, so drop it to let it be
          // collected.
          provider = null;
        }
      }
    }
    return instance;
  }

  /**
   * Checks for reentrance of the {@link app.inject.ScopedProvider} with different
   * results.
   */
  public static Object checkReentrance(Object reentered, Object instance) {
    if (reentered != UNINITIALIZED && reentered != instance) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning "
              + "different results: "
              + reentered
              + " & "
              + instance
              + ". This is likely due to a circular dependency.");
    }
    return instance;
  }
}
