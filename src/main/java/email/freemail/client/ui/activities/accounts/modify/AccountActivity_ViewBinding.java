/*
 * Binds AccountActivity's address, password and display-name fields and its save button. The
 * constructors look each view up by id under the decor view or the given source and store it in
 * the activity. The save button gets a click listener that calls onClickSave. unbind reverses this
 * by clearing the fields, removing the listener and dropping the saved button reference, then lets
 * the base binding unbind.
 */
package email.freemail.client.ui.activities.accounts.modify;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import email.freemail.client.R;
import email.freemail.client.ui.activities.base.BaseActivity_ViewBinding;

public class AccountActivity_ViewBinding extends BaseActivity_ViewBinding {
  public AccountActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this button.
   */
  public View saveView;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.mail_address, "field 'mEmailView'", TextInputEditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.displayed_name, "field 'mNameView'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.action_save_account_settings, "method 'onClickSave'");
    saveView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not call onClickSave twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSave(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailView = null;
    target.mPasswordView = null;
    target.mNameView = null;

    // Removing the listener stops the button from keeping a reference to the old activity through
    // the anonymous listener.
    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
