/*
 * Binds the login screen's fields to LoginActivity and wires the sign-in button to a click handler
 * that validates the form before calling the presenter's login. The handler clears old errors and
 * checks the password, then the email. It marks each bad field and focuses the last one marked; if
 * both pass, it sends the trimmed email and the raw password to login. unbind clears the bound
 * fields and the button listener, and a second call throws IllegalStateException.
 */
package email.freemail.client.ui.activities.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import email.freemail.client.R;
import email.freemail.client.ui.activities.base.BaseActivity_ViewBinding;

import utils.EmailValidator;

public final class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    public LoginActivity target;

    /**
     * Kept so unbind can remove the click listener.
     */
    public View emailSignInButton;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mEmailView = Utils.findRequiredViewAsType(source,
                R.id.mail_address, "field 'mEmailView'",
                TextInputEditText.class
        );
        target.mPasswordView = Utils.findRequiredViewAsType(source,
                R.id.password, "field 'mPasswordView'",
                EditText.class
        );
        // The password layout must exist in the layout, but it is not stored on the activity.
        Utils.findRequiredViewAsType(source,
                R.id.show_password_view, "field 'mPasswordLayout'",
                TextInputLayout.class
        );
        target.mLoginTitle = Utils.findRequiredViewAsType(source,
                R.id.login_title, "field 'mLoginTitle'",
                TextView.class
        );
        View view;
        view = Utils.findRequiredView(source,
                R.id.email_sign_in_button,
                "method 'onClickLogin'"
        );
        this.emailSignInButton = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
        // handled, so a quick double tap does not call login twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.mEmailView.setError(null);
                        target.mPasswordView.setError(null);

                        final String email = target.mEmailView.getText().toString().trim();
                        // The password is sent as typed; a whitespace-only one counts as empty.
                        final String password = target.mPasswordView.getText().toString();
                        View focusView = null;
                        boolean invalid = false;

                        // The password is checked before the email, so when both fail the email
                        // field ends up with focus. Example: an empty email and a password of "
                        // " mark both fields and focus the email field.
                        if (TextUtils.isEmpty(password.trim())) {
                            target.mPasswordView
                                    .setError(target.getString(R.string.password_not_correct));
                            focusView = target.mPasswordView;
                            invalid = true;
                        }
                        // An empty email gets the required-field error. A non-empty one must pass
                        // EmailValidator, or it gets the invalid-email error.
                        if (TextUtils.isEmpty(email)) {
                            target.mEmailView
                                    .setError(target.getString(R.string.error_field_required));
                            focusView = target.mEmailView;
                            invalid = true;
                        } else if (!EmailValidator.isValid(email)) {
                            target.mEmailView
                                    .setError(target.getString(R.string.error_invalid_email));
                            focusView = target.mEmailView;
                            invalid = true;
                        }
                        if (invalid) {
                            // invalid is only set together with focusView, so focusView is non-null
                            // here.
                            focusView.requestFocus();
                        } else {
                            // Reached only when both checks pass, and focus is not changed.
                            target.loginPresenter.login(
                                    target.getApplicationContext(),
                                    email,
                                    password
                            );
                        }
                    }

                }
        );
    }

    @Override
    public void unbind() {
        final LoginActivity target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mEmailView = null;
        target.mPasswordView = null;
        target.mLoginTitle = null;

        // The listener holds the activity through target, so it is removed along with the other
        // references.
        this.emailSignInButton.setOnClickListener(null);
        this.emailSignInButton = null;

        super.unbind();
    }
}
