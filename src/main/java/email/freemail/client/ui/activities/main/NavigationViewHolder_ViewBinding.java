/*
 * Fills a NavigationViewHolder's fields by looking up each view by id under the given source view,
 * and clears them again on unbind. Each required lookup throws if the id is absent from the
 * source. The typed lookups also throw if the view has the wrong class. A layout missing any of
 * these views therefore fails at bind time rather than later.
 */
package email.freemail.client.ui.activities.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import email.freemail.client.R;

public class NavigationViewHolder_ViewBinding implements Unbinder {
  public NavigationViewHolder target;

  @UiThread
  public NavigationViewHolder_ViewBinding(NavigationViewHolder target, View source) {
    this.target = target;

    target.mDisplayedAccountLogo = Utils.findRequiredViewAsType(source, R.id.account_logo, "field 'mDisplayedAccountLogo'", ImageView.class);
    target.mDisplayedName = Utils.findRequiredViewAsType(source, R.id.account_display_name, "field 'mDisplayedName'", TextView.class);
    target.mDisplayedLogin = Utils.findRequiredViewAsType(source, R.id.account_login_info, "field 'mDisplayedLogin'", TextView.class);
    target.mAccountActions = Utils.findRequiredView(source, R.id.accounts_action, "field 'mAccountActions'");
    target.mAccountManage = Utils.findRequiredView(source, R.id.account_manager, "field 'mAccountManage'");
    target.mActionDown = Utils.findRequiredView(source, R.id.manage_action_down, "field 'mActionDown'");
    Utils.findRequiredView(source, R.id.add_account_action, "field 'mActionAdd'");
    target.mListAccounts = Utils.findRequiredViewAsType(source, R.id.list_accounts, "field 'mListAccounts'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Overrides must call this method, as CallSuper marks. It may run only once per binding, since
    // target is nulled before the fields are cleared.
    NavigationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDisplayedAccountLogo = null;
    target.mDisplayedName = null;
    target.mDisplayedLogin = null;
    target.mAccountActions = null;
    target.mAccountManage = null;
    target.mActionDown = null;
    target.mListAccounts = null;
  }
}
