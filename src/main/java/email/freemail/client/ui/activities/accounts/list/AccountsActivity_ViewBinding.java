/*
 * Binds AccountsActivity's list_accounts RecyclerView to its mAccountsList field. The one-argument
 * constructor uses the window's decor view as the search root. unbind clears the field and the
 * stored target before the base binding unbinds. A second unbind call throws IllegalStateException
 * because target is already null.
 */
package email.freemail.client.ui.activities.accounts.list;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import email.freemail.client.R;
import email.freemail.client.ui.activities.base.BaseActivity_ViewBinding;

public class AccountsActivity_ViewBinding extends BaseActivity_ViewBinding {
  public AccountsActivity target;

  @UiThread
  public AccountsActivity_ViewBinding(AccountsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountsActivity_ViewBinding(AccountsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mAccountsList = Utils.findRequiredViewAsType(source, R.id.list_accounts, "field 'mAccountsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AccountsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountsList = null;

    super.unbind();
  }
}
