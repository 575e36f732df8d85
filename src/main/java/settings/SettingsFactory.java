package settings;

import android.app.Application;

import j3.a_2;

import app.inject.b;

public final class SettingsFactory implements b {
    public final a_2<Application> applicationProvider;

    public SettingsFactory(a_2<Application> provider) {
        applicationProvider = provider;
    }

    @Override
    public Object get() {
        Application application = applicationProvider.get();
        return new SharedPreferencesSettings(application);
    }
}
