/*
 * Login screen for an email account that serves both first-time setup and adding a further
 * account, told apart by the add_account extra. onCreate attaches the login presenter. On
 * first-time setup it starts the presenter's setup; otherwise it only changes the title. The
 * presenter reports back through the show methods, two of which open the non-cancelable help
 * dialog from showMessageDialog. In first-time setup, back sends the user to the home screen
 * instead of leaving, while add-account mode backs out normally.
 */
package email.freemail.client.ui.activities.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;

import email.freemail.client.R;
import email.freemail.client.ui.activities.base.BaseActivity;

import app.navigation.IntentLauncher;

import java.util.HashMap;

import loginpresenter.MvpPresenter;
import loginpresenter.LoginView;

import di.DaggerNavigationController;

import utils.EmailSettings;

/**
 * A login screen that offers login via email/password.
 */
public final class LoginActivity extends BaseActivity
        implements LoginView {

    /**
     * Taken from the component in onCreate, and also used by the view binding's sign-in click
     * handler.
     */
    public MvpPresenter<LoginView> loginPresenter;

    @BindView(R.id.mail_address) public TextInputEditText mEmailView;
    @BindView(R.id.password) public EditText mPasswordView;
    @BindView(R.id.login_title) public TextView mLoginTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        final DaggerNavigationController component = (DaggerNavigationController) this.getComponent();
        this.presenter = component.presenterProvider.get();
        // The view is attached before startSetup is called, so setup begins with this view already
        // attached.
        this.loginPresenter = component.loginPresenterProvider.get();
        this.loginPresenter.attach(this);

        // openAddAccountScreen sets add_account; openLoginScreen does not, and that launch runs
        // the setup.
        if (!hasExtra("add_account")) {
            loginPresenter.startSetup(this.getApplicationContext());
        } else {
            mLoginTitle.setText(R.string.login_add_account_title);
        }
    }

    /**
     * Opens the login screen.
     *
     * @param context The context.
     */
    public static void openLoginScreen(@NonNull Context context) {
        IntentLauncher.startActivity(context, LoginActivity.class);
    }

    /**
     * Opens the login screen for adding another account.
     *
     * @param context The context.
     */
    public static void openAddAccountScreen(@NonNull Context context) {
        HashMap<String, String> extras = new HashMap<>();
        // hasExtra only tests whether the key is present; the value is not read here.
        extras.put("add_account", "_");
        IntentLauncher.startActivityWithExtras(
                context,
                LoginActivity.class,
                extras
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen reopens the keyboard on the email
        // field.
        showKeyboard(mEmailView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and goes through onBackPressed; the other keys go on to the system.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Example: when opened by openLoginScreen, back starts the home screen as a new task and
        // this activity is not finished. When opened by openAddAccountScreen, back takes the
        // default path.
        if (!hasExtra("add_account")) {
            final Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_toolbar_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.tb_app_support) {
            showMessageDialog(R.string.login_message_preview);
        }
        // Returns true for every item, so all toolbar taps count as handled here, not only app
        // support.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        // Only request code 1 is handled, and only the first result is checked. A denial or an
        // empty result does nothing.
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loginPresenter.onPermissionGranted(this.getApplicationContext());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loginPresenter.detach();
    }

    @Override
    public void showProviderNotFound() {
        // OK opens the device's mail settings through EmailSettings, and cancel only dismisses.
        // Unlike showMessageDialog, this dialog can also be cancelled.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.provider_not_found)
                .setPositiveButton(android.R.string.ok, (dialogInterface, which) ->
                        EmailSettings.openMailSettings(
                                this.getApplicationContext()
                        )
                )
                .setNegativeButton(android.R.string.cancel, (dialogInterface, which) ->
                        dialogInterface.dismiss()
                )
                .create();
        dialog.show();
    }

    @Override
    public void showProtocolError() {
        showMessageDialog(R.string.login_or_password_not_correct_protocol_access);
    }

    @Override
    public void showProviderInfo() {
        // Home and up are turned off before the help dialog appears, and nothing here turns them
        // back on.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        showMessageDialog(R.string.login_message_preview);
    }

    @Override
    public void showGenericError() {
        showInfoMessage(getString(R.string.error));
    }

    public final void showMessageDialog(@StringRes int text) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // Inflated without a parent because the dialog takes it through setView. The layout must
        // contain tv_dialog_content.
        final View dialogContent =
                getLayoutInflater().inflate(R.layout.dialog_mail_settings, null);

        final TextView tvContent = dialogContent.findViewById(R.id.tv_dialog_content);
        tvContent.setText(text);

        // The dialog cannot be cancelled: it closes only through detail, which opens the help page
        // in a browser, or through OK, which dismisses it.
        dialogBuilder.setView(dialogContent)
                .setNegativeButton(R.string.detail, (dialog, which) -> {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://help.example/email-set-up-imapsmtp"));
                    startActivity(browserIntent);
                })
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                                dialog.dismiss()
                )
                .setCancelable(false)
                .create()
                .show();
    }
}
