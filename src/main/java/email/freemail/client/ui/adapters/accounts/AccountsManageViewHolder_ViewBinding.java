/*
 * Binds an account row that has swipe actions. The base binding first fills the name, address,
 * container and logo fields, and this class then finds the swipe layout and the edit and remove
 * panes by id. unbind clears these fields, then lets the base clear its own.
 */
package email.freemail.client.ui.adapters.accounts;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import email.freemail.client.R;

public class AccountsManageViewHolder_ViewBinding extends AccountsViewHolder_ViewBinding {
    /**
     * This field shadows the base class's target, so each level tracks its own reference and
     * super.unbind still finds a non-null target.
     */
    public AccountsManageViewHolder target;

    @UiThread
    public AccountsManageViewHolder_ViewBinding(AccountsManageViewHolder target, View source) {
        super(target, source);
        this.target = target;
        target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.srl_account_manage, "field 'mMainContainer'", SwipeRevealLayout.class);
        target.mEditPane = Utils.findRequiredView(source, R.id.ll_edit_action, "field 'mEditPane'");
        target.mRemovePane = Utils.findRequiredView(source, R.id.ll_remove_action, "field 'mRemovePane'");
    }

    @Override
    public void unbind() {
        AccountsManageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mMainContainer = null;
        target.mEditPane = null;
        target.mRemovePane = null;
        super.unbind();
    }
}
