package email.freemail.client.ui.adapters.attachments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * One attachment row: type icon, name, size and the operation icon (download or remove).
 */
public class AttachmentViewHolder extends RecyclerView.ViewHolder {
    public ImageView mType;
    public View mManipulate;
    public TextView mName;
    public TextView mSize;
    public ImageView mOperation;

    public AttachmentViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
