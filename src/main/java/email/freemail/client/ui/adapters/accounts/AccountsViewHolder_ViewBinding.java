/*
 * Fills an account row's name, address, container and logo fields from its layout by id, failing
 * at once if a required view is missing, and clears them again on unbind.
 */
package email.freemail.client.ui.adapters.accounts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import email.freemail.client.R;

public class AccountsViewHolder_ViewBinding implements Unbinder {
    public AccountsViewHolder target;

    @UiThread
    public AccountsViewHolder_ViewBinding(AccountsViewHolder target, View source) {
        this.target = target;
        target.mAccountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'mAccountName'", TextView.class);
        target.mAccountMail = Utils.findRequiredViewAsType(source, R.id.account_mail, "field 'mAccountMail'", TextView.class);
        target.mContainer = Utils.findRequiredView(source, R.id.account_container, "field 'mContainer'");
        target.mAccountLogo = Utils.findRequiredViewAsType(source, R.id.account_logo, "field 'mAccountLogo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountsViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding may be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mAccountName = null;
        target.mAccountMail = null;
        target.mContainer = null;
        target.mAccountLogo = null;
    }
}
