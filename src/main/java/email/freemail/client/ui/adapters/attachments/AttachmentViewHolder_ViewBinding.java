/*
 * Finds an attachment row's type icon, action view, name, size and operation icon by id and stores
 * them in the holder. unbind sets these fields back to null, so the holder no longer refers to the
 * row's views.
 */
package email.freemail.client.ui.adapters.attachments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import email.freemail.client.R;

public class AttachmentViewHolder_ViewBinding implements Unbinder {
    public AttachmentViewHolder target;

    @UiThread
    public AttachmentViewHolder_ViewBinding(AttachmentViewHolder target, View source) {
        this.target = target;
        // Typed lookups check the view's class as well as its presence. A missing id or a wrong
        // type fails while the row is being bound, not later when the field is used.
        target.mType = Utils.findRequiredViewAsType(source, R.id.attachment_type, "field 'mType'", ImageView.class);
        target.mManipulate = Utils.findRequiredView(source, R.id.attachment_view, "field 'mManipulate'");
        target.mName = Utils.findRequiredViewAsType(source, R.id.attachment_name, "field 'mName'", TextView.class);
        target.mSize = Utils.findRequiredViewAsType(source, R.id.attachment_size, "field 'mSize'", TextView.class);
        target.mOperation = Utils.findRequiredViewAsType(source, R.id.attachment_operation, "field 'mOperation'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttachmentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind fail the check above.
        this.target = null;
        target.mType = null;
        target.mManipulate = null;
        target.mName = null;
        target.mSize = null;
        target.mOperation = null;
    }
}
