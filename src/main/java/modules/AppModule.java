package modules;

import app.mail.mapping.AccountValidator;

import email.freemail.client.MyApplication;
import email.freemail.client.data.local.db.AppDatabase;

import io.github.inflationx.calligraphy3.CalligraphyConfig;

import repository.EmailRepository;
import repository.EmailRepositoryImpl;

import settings.SharedPreferencesSettings;

import store.RoomMailRepository;

/**
 * Builds the application's singletons.
 */
public class AppModule {
    public final MyApplication application;

    public AppModule(MyApplication application) {
        this.application = application;
    }

    public EmailRepository provideEmailRepository() {
        return new EmailRepositoryImpl(new RoomMailRepository(AppDatabase.buildDatabase(application)),
                new SharedPreferencesSettings(application));
    }

    public AccountValidator provideAccountValidator(EmailRepository repository) {
        return new AccountValidator(repository);
    }

    public CalligraphyConfig provideCalligraphyConfig() {
        return new CalligraphyConfig.Builder().build();
    }
}
