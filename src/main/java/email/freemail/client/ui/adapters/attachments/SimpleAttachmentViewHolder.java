/*
 * Holds the name TextView of an attachment row that shows only its name; the constructor hands the
 * row to ButterKnife.bind.
 */
package email.freemail.client.ui.adapters.attachments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * An attachment row that shows only the name.
 */
public class SimpleAttachmentViewHolder extends RecyclerView.ViewHolder {
    public TextView mName;

    public SimpleAttachmentViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
