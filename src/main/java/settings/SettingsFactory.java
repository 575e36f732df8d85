/*
 * Builds a new SharedPreferencesSettings from the injected Application on every get call; nothing
 * is cached between calls.
 */
package settings;

import android.app.Application;

import javax.inject.Provider;

import app.inject.ProviderSource;

public final class SettingsFactory implements ProviderSource {
    public final Provider<Application> applicationProvider;

    public SettingsFactory(Provider<Application> provider) {
        applicationProvider = provider;
    }

    @Override
    public Object get() {
        Application application = applicationProvider.get();
        return new SharedPreferencesSettings(application);
    }
}
