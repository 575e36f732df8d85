/*
 * Shows the app's About screen. onCreate inflates the layout, takes a navigation presenter and an
 * about presenter from the activity's component, attaches this activity to the about presenter as
 * its ScreenState, and fills the version label. The about presenter stays attached until onDestroy
 * detaches it, so attach and detach are paired over the activity's life.
 */
package email.freemail.client.ui.activities.aboutapp;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import email.freemail.client.R;
import email.freemail.client.ui.activities.base.BaseActivity;

import app.navigation.IntentLauncher;

import mvp.ScreenState;
import mvp.ScreenPresenterContract;

import di.DaggerNavigationController;

public class AboutAppActivity extends BaseActivity
        implements ScreenState {

    @BindView(R.id.tv_app_version)
    public TextView mAppVersion;

    public ScreenPresenterContract<ScreenState> aboutPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        // The cast throws ClassCastException if getComponent returns any other type.
        DaggerNavigationController component = ((DaggerNavigationController)getComponent());
        presenter = component.presenterProvider.get();
        aboutPresenter = component.aboutAppPresenterProvider.get();
        aboutPresenter.attach(this);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the up arrow is
        // enabled only when one exists.
        if (actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mAppVersion.setText(getString(R.string.version, "2.4.44"));
    }

    public static void start(Context context){
        IntentLauncher.startActivity(context, AboutAppActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        aboutPresenter.detach();
    }
}
