/*
 * Binds a contact row to its name, address and avatar, to the remove and reply action panes, and
 * to the main frame and the swipe layout that holds them. unbind nulls each of these fields and
 * the stored target, and a repeated call throws.
 */
package email.freemail.client.ui.adapters.contacts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import email.freemail.client.R;

public class ContactsViewHolder_ViewBinding implements Unbinder {
    public ContactsViewHolder target;

    @UiThread
    public ContactsViewHolder_ViewBinding(ContactsViewHolder target, View source) {
        this.target = target;
        target.mName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'mName'", TextView.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.contact_address, "field 'mAddress'", TextView.class);
        // mAvatar is looked up by the id account_logo, so the contact item layout must
        // define a view with that id.
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.account_logo, "field 'mAvatar'", ImageView.class);
        // The remove and reply panes are kept as plain View, so their layout may use any view
        // type.
        target.mRemoveAction = Utils.findRequiredView(source, R.id.ll_remove_action, "field 'mRemoveAction'");
        target.mReplyAction = Utils.findRequiredView(source, R.id.ll_reply_action, "field 'mReplyAction'");
        // mMainView and mContainer are cast-checked as FrameLayout and SwipeRevealLayout, so
        // changing those views' types in the layout breaks binding.
        target.mMainView = Utils.findRequiredViewAsType(source, R.id.contact_view, "field 'mMainView'", FrameLayout.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'mContainer'", SwipeRevealLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a nested or repeated unbind cannot pass the null
        // check.
        this.target = null;
        target.mName = null;
        target.mAddress = null;
        target.mAvatar = null;
        target.mRemoveAction = null;
        target.mReplyAction = null;
        target.mMainView = null;
        target.mContainer = null;
    }
}
