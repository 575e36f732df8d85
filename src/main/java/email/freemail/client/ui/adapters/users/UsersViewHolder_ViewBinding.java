/*
 * Binds the single TextView field mUser of a UsersViewHolder to the email_user view under a source
 * view, and nulls it on unbind, throwing if unbind runs twice.
 */
package email.freemail.client.ui.adapters.users;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import email.freemail.client.R;

public class UsersViewHolder_ViewBinding implements Unbinder {
  public UsersViewHolder target;

  @UiThread
  public UsersViewHolder_ViewBinding(UsersViewHolder target, View source) {
    this.target = target;

    target.mUser = Utils.findRequiredViewAsType(source, R.id.email_user, "field 'mUser'", TextView.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind has to call this to clear mUser.
   */
  @Override
  @CallSuper
  public void unbind() {
    UsersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUser = null;
  }
}
