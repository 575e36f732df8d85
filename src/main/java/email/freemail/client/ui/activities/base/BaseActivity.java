/*
 * Serves as the shared parent for the app's screens. At creation it applies the theme and a font
 * context wrapper; whenever a layout is set it binds the toolbar, context toolbar, header banner
 * and toolbar progress bar through ButterKnife and sets up the toolbar. It also provides helpers
 * for notifications, keyboard, animations, intent extras, permissions and a rating dialog. The
 * navigation component is built lazily on first use and cached, and onResume pulls a fresh
 * presenter from it each time. The presenter is therefore null until the first resume, and the
 * dialog callbacks that call it rely on that having happened. The MvpView callbacks showError,
 * showProgress and hideProgress drive the bound views, and showError reposts its work to the main
 * thread so it can be called from background work.
 */
package email.freemail.client.ui.activities.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import util.AndroidUtils;

import email.freemail.client.MyApplication;
import email.freemail.client.R;
import email.freemail.client.ui.activities.contactus.ContactUsActivity;

import javax.mail.MessagingException;

import app.presenter.MvpView;
import app.presenter.Presenter;

import notification.Notifications;

import fonts.FontContextWrapper;

import di.AppComponent;
import di.DaggerNavigationController;
import di.NavigationController;

import modules.ActivityModule;

public abstract class BaseActivity extends AppCompatActivity implements MvpView {

    /**
     * These four fields are filled when setContentView calls ButterKnife.bind, so they stay null
     * until a subclass sets a layout, and binding throws if any of these ids is missing from that
     * layout.
     */
    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolbar;

    @BindView(R.id.toolbar_context_menu)
    public View mContextToolbar;

    @BindView(R.id.ll_header_info)
    public View mHeaderInfoView;

    @BindView(R.id.toolbar_progressbar)
    public ProgressBar progressToolbar;

    /**
     * Public and cached: once set, getComponent returns it without rebuilding.
     */
    public NavigationController component;
    /**
     * Replaced on every onResume from the component's provider; it is null before the first
     * resume.
     */
    public Presenter<MvpView> presenter;

    /**
     * Builds the component on the first call from an ActivityModule wrapping this activity plus
     * the application's AppComponent, then returns that same instance on later calls.
     */
    public NavigationController getComponent() {
        if (component == null) {
            ActivityModule activityModule = new ActivityModule(this);
            AppComponent appComponent = MyApplication.fromContext(this).appComponent;
            if (appComponent == null) {
                // Throwing null raises a NullPointerException, so the build stops here when the
                // application has not created its AppComponent.
                throw null;
            }
            AndroidUtils.checkBuilderRequirement(activityModule, ActivityModule.class);
            AndroidUtils.checkBuilderRequirement(appComponent, AppComponent.class);
            component = new DaggerNavigationController(activityModule, appComponent, null);
        }

        return component;
    }
    /**
     * Installs the bound toolbar as the support action bar with white title text and a custom up
     * indicator. It dereferences mToolbar, so it must run after binding, which setContentView
     * ensures.
     */
    public void setupToolbar() {
        mToolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(mToolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            final Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_backspace);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(upArrow);
            // A click on the navigation icon ends in onBackPressed, the same as
            // onSupportNavigateUp.
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
            ButterKnife.bind(mToolbar);
        }
    }

    /**
     * Shows the normal toolbar and takes the context toolbar out of the layout entirely.
     */
    public void showNormalToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mContextToolbar.setVisibility(View.GONE);
    }

    /**
     * Wraps the base context so that the custom font is applied to this Activity.
     *
     * @param base This is passed by Android system
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(new FontContextWrapper(base, null));
    }

    /**
     * Attaches an error-coloured notification with a wifi-off icon to this activity.
     * showInfoMessage and showErrorMessage build the same kind of notification at text size 13
     * instead of 14, each with its own background and icon.
     */
    @Override
    public void showNoInternet() {
        final Notifications.Builder builder = Notifications.builder();
        builder.setBackgroundColor(getResources().getColor(R.color.colorNotificationBackgroundError));
        builder.setTextSize(14);
        builder.setTextColor(getResources().getColor(R.color.colorNotificationText));
        builder.setMessage(getString(R.string.no_access_internet));
        // Every notification built in this class uses this same duration and NO_GRAVITY.
        builder.duration = 2;
        builder.attachTo(this);
        builder.iconRes = R.drawable.ic_signal_wifi_off;
        builder.gravity = Gravity.NO_GRAVITY;
        builder.build().show();
    }

    /**
     * Unlike showNoInternet, this assigns message and flags directly as fields instead of through
     * setters.
     */
    public void showInfoMessage(String message) {
        final Notifications.Builder builder = Notifications.builder();
        builder.setBackgroundColor(getResources().getColor(R.color.colorNotificationBackgroundInfo));
        builder.setTextSize(13);
        builder.setTextColor(getResources().getColor(R.color.colorNotificationText));
        builder.flags = 0;
        builder.message = message;
        builder.duration = 2;
        builder.attachTo(this);
        builder.iconRes = R.drawable.ic_message;
        builder.gravity = Gravity.NO_GRAVITY;
        builder.build().show();
    }

    public void showErrorMessage(String errorMessage) {
        final Notifications.Builder builder = Notifications.builder();
        builder.setBackgroundColor(getResources().getColor(R.color.colorNotificationBackgroundError));
        builder.setTextSize(13);
        builder.setTextColor(getResources().getColor(R.color.colorNotificationText));
        builder.flags = 0;
        builder.message = errorMessage;
        builder.duration = 2;
        builder.attachTo(this);
        builder.iconRes = R.drawable.ic_error;
        builder.gravity = Gravity.NO_GRAVITY;
        builder.build().show();
    }

    /**
     * The presenter is fetched before super.onResume, so a subclass that uses presenter in its own
     * onResume after calling super finds it set. Pending notifications are then cleared through
     * the application context.
     */
    @Override
    public void onResume() {
        // The cast holds because DaggerNavigationController is the type getComponent constructs.
        presenter = ((DaggerNavigationController) getComponent()).presenterProvider.get();
        presenter.cancelNotifications(getApplicationContext());
        super.onResume();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Sends the action bar's up action to the back behaviour and reports the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Does nothing when the context toolbar's layout has no counter view.
     */
    public void clearSelectionCount() {
        TextView tvCount = mContextToolbar.findViewById(R.id.tv_selected_count);
        if (tvCount != null) {
            tvCount.setText("");
        }
    }

    public void hideHomeAsUp() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }
    /**
     * With no focused view it falls back to a new View that is not attached to any window, so the
     * token passed is null.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                (getCurrentFocus() != null ?
                        getCurrentFocus() : new View(this))
                        .getWindowToken(), 0);
    }
    /**
     * Shows a rating dialog that cannot be cancelled. The positive button reads the star count as
     * an int: 4 or more opens this package's store page, and below 4 opens the contact screen. The
     * negative button asks the presenter to hide the toolbar, and the neutral button refreshes the
     * view. Every button uses presenter, so the dialog must be shown after onResume.
     */
    public void showRatingDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_rating, null);
        builder.setView(dialogView);
        RatingBar rating = dialogView.findViewById(R.id.rating_bar);

        final TextView title = dialogView.findViewById(R.id.tv_dialog_title);
        title.setText(R.string.rating_header);

        final AlertDialog alertDialog = builder.create();

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.rating), (dialog, which)->{
            final int numStar = (int) rating.getRating();
            presenter.refreshView();
            // The float is truncated, so 3.5 stars becomes 3 and goes to the contact screen; only
            // 4.0 and above reach the store.
            if (numStar >= 4) {
                Toast.makeText(this, getString(R.string.thanks), Toast.LENGTH_LONG).show();
                final String appPackageName = getPackageName();
                // Tries the store app's scheme first, and on ActivityNotFoundException opens the
                // web store page instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            } else {
                dialog.dismiss();
                ContactUsActivity.start(getApplicationContext());
            }
            dialog.dismiss();
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.action_rating_later), ((dialog, which) -> {
            presenter.hideToolbar();
            alertDialog.cancel();
        }));
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.not_show), ((dialog, which) -> {
            presenter.refreshView();
            alertDialog.cancel();
        }));
        // Neither touching outside nor Back closes the dialog, so only one of the three buttons
        // can dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    /**
     * Returns null when the intent carries no extras at all. When extras exist but lack the key it
     * throws IllegalArgumentException, and a key holding a non-String value also yields null
     * through Bundle.getString.
     */
    public String getExtraString(Intent intent, String key) {
        final Bundle bundle = intent.getExtras();
        String extra = null;
        if (bundle != null) {
            if (bundle.containsKey(key)) {
                extra = bundle.getString(key);
            } else {
                throw new IllegalArgumentException();
            }
        }
        return extra;
    }

    /**
     * Starts the hide animation and sets the view GONE in the same step. showView does the reverse
     * order, making the view visible before animating it.
     */
    public void hideView(View view) {
        final Animation fromAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_view);
        view.startAnimation(fromAnim);
        view.setVisibility(View.GONE);
    }
     /**
      * Requests the single permission only when it is not already granted; the outcome arrives
      * through the activity's permission result callback with requestCode.
      */
     public void requestPermission(String permission, int requestCode) {
        final String[] arrayPermission = {permission};
         if (!AndroidUtils.hasPermissions(getApplicationContext(), arrayPermission)) {
            ActivityCompat.requestPermissions(this, arrayPermission, requestCode);
        }
    }
    /**
     * Posts to the main looper so callers on worker threads can report errors. A
     * MessagingException maps to a fixed mail-service message and reveals the header banner. Any
     * other throwable shows its own message, and a null or empty message falls back to the generic
     * error string.
     */
    @Override
    public void showError(Throwable e) {
        new Handler(Looper.getMainLooper()).post(() -> {
            hideKeyboard();
            String errorMessage;
            if (e instanceof MessagingException) {
                // The GONE check stops the slide-in animation from replaying when the banner is
                // already visible.
                if (mHeaderInfoView.getVisibility() == View.GONE) {
                    mHeaderInfoView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.from_top));
                    mHeaderInfoView.setVisibility(View.VISIBLE);
                }
                errorMessage = getResources().getString(R.string.unable__connect_mail_service);
            } else {
                errorMessage = e.getMessage();
            }
            if (errorMessage == null || errorMessage.isEmpty()) errorMessage = getString(R.string.error);
            final Notifications.Builder builder = Notifications.builder();
            builder.setBackgroundColor(getResources().getColor(R.color.colorNotificationBackgroundError));
            builder.setTextSize(13);
            builder.setTextColor(getResources().getColor(R.color.colorNotificationText));
            builder.setMessage(errorMessage);
            builder.duration = 2;
            builder.attachTo(this);
            builder.iconRes = R.drawable.ic_error;
            builder.gravity = Gravity.NO_GRAVITY;
            builder.build().show();
        });
    }
    public void showView(View view) {
        final Animation fromAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show_view);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(fromAnim);
    }
    /**
     * True for any key that is present, even with a null value; it reads the activity's own
     * launching intent.
     */
    public boolean hasExtra(String key) {
        final Bundle bundle = getIntent().getExtras();
        return bundle != null && bundle.containsKey(key);
    }
    /**
     * Stricter than hasExtra: the key must map to a non-null String, so a present key holding an
     * int returns false.
     */
    public boolean hasStringExtra(String key) {
        final Bundle bundle = getIntent().getExtras();
        return bundle != null && bundle.getString(key) != null;
    }

    /**
     * Bound by the view binding to the header container. It explains the login banner in a dialog
     * whose negative button opens a help page in the browser and whose positive button only
     * dismisses.
     */
    @OnClick(R.id.ll_header_container)
    public void onClickHeaderInfo(View v) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.login_message_preview))
                .setNegativeButton(R.string.detail, (dialog, which) -> {
                    final Uri uri = Uri.parse("https://help.example/email-set-up-imapsmtp");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                })
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .create()
                .show();
    }
    /**
     * Vector support and the theme are set before super.onCreate because the theme must be in
     * place before the window and views are created.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setTheme(AndroidUtils.themeResource(getApplicationContext()));
        super.onCreate(savedInstanceState);
    }

    /**
     * The progress bar's enabled flag records whether it is shown, so repeated show or hide calls
     * do nothing, and the null check covers calls made before binding.
     */
    @Override
    public void showProgress() {
        if (progressToolbar != null && !progressToolbar.isEnabled()) {
            progressToolbar.setEnabled(true);
            progressToolbar.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void hideProgress() {
        if (progressToolbar != null && progressToolbar.isEnabled()) {
            progressToolbar.setEnabled(false);
            progressToolbar.setVisibility(View.GONE);
        }
    }
    /**
     * Every layout set through this overload is bound and its toolbar configured right after
     * inflation.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        setupToolbar();
    }

    /**
     * After 500 ms on the main thread it focuses the view and opens the keyboard, but only if the
     * activity reports a focused view at that moment.
     */
    public void showKeyboard(View view) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            view.requestFocus();
            InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null){
                imgr.showSoftInput(view, 0);
            }
        }, 500);
    }
}
