/*
 * Binds the single name text view of a simple attachment row by id and clears it on unbind; a
 * second unbind throws because target is already null.
 */
package email.freemail.client.ui.adapters.attachments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import email.freemail.client.R;

public class SimpleAttachmentViewHolder_ViewBinding implements Unbinder {
    public SimpleAttachmentViewHolder target;

    @UiThread
    public SimpleAttachmentViewHolder_ViewBinding(SimpleAttachmentViewHolder target, View source) {
        this.target = target;
        target.mName = Utils.findRequiredViewAsType(source, R.id.simple_attachment_name, "field 'mName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleAttachmentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here is what makes a repeated unbind fail the null check.
        this.target = null;

        target.mName = null;
    }
}
