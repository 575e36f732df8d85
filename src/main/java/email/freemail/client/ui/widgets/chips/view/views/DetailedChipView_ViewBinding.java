/*
 * Connects a DetailedChipView's fields to the views of its layout and clears them again. The
 * constructor looks up five views by id in source and assigns each one, with its type, to the
 * target. unbind nulls the same five fields and drops the target, so a second unbind throws.
 */
package email.freemail.client.ui.widgets.chips.view.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import email.freemail.client.R;

/**
 * This binds DetailedChipView fields to the views of fm_detailed_chip_view.
 */
public class DetailedChipView_ViewBinding implements Unbinder {
    public DetailedChipView target;

    @UiThread
    public DetailedChipView_ViewBinding(DetailedChipView target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name goes into that message.
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLayout'", RelativeLayout.class);
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTextView'", TextView.class);
        target.mInfoTextView = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfoTextView'", TextView.class);
        target.mDeleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'mDeleteButton'", ImageButton.class);
        target.mAvatarIconImageView = Utils.findRequiredViewAsType(source, R.id.avatar_icon, "field 'mAvatarIconImageView'", CircleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailedChipView target = this.target;
        // A null target means unbind already ran, so unbinding twice is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mContentLayout = null;
        target.mNameTextView = null;
        target.mInfoTextView = null;
        target.mDeleteButton = null;
        target.mAvatarIconImageView = null;
    }
}
