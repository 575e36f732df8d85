/*
 * Starts the app by taking dependencies from the activity's component and building a
 * StartPresenter over the email repository and a disposable container. It attaches this activity
 * as the presenter's view and has the presenter initialise and load using the application context.
 * It then fills in default settings from the settings XML. On destroy the presenter is told to
 * release its work.
 */
package email.freemail.client.ui.activities.start;

import android.os.Bundle;

import androidx.preference.PreferenceManager;

import util.AndroidUtils;

import email.freemail.client.R;
import email.freemail.client.ui.activities.base.BaseActivity;

import logging.DebugLogger;

import java.util.Date;

import repository.EmailRepository;

import io.reactivex.disposables.CompositeDisposable;

import di.DaggerNavigationController;

import modules.ActivityModule;

import presenters.Presenter;
import presenters.StartPresenter;
import presenters.StartView;

public class StartActivity extends BaseActivity implements StartView {

    public Presenter<StartView> presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogger.newStringBuilder("onCreate - ").append(new Date()).toString();
        // Inject dependencies from the activity component
        DaggerNavigationController component = (DaggerNavigationController) this.getComponent();
        super.presenter = component.presenterProvider.get();
        ActivityModule activityModule = component.activityModule;
        EmailRepository emailRepository = component.appComponent.emailRepository();
        // Each dependency is checked at once, so a missing binding fails here with a clear message
        // instead of later inside the presenter.
        AndroidUtils.checkNotNull(emailRepository, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable disposables = component.appComponent.compositeDisposable();
        AndroidUtils.checkNotNull(disposables, "Cannot return null from a non-@Nullable component method");
        StartPresenter startPresenter = new StartPresenter<>(emailRepository, disposables);
        if (activityModule == null) {
            throw null;
        }
        AndroidUtils.checkNotNull(startPresenter, "Cannot return null from a non-@Nullable @Provides method");
        presenter = startPresenter;
        // Attaching comes before init and load so the presenter already has its view when they
        // run.
        startPresenter.attach(this);

        presenter.init(getApplicationContext());
        presenter.load(getApplicationContext());
        // With readAgain false the XML defaults are applied only if they were not applied before,
        // and values already stored are kept.
        PreferenceManager.setDefaultValues(getApplicationContext(), R.xml.pref_settings, false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
