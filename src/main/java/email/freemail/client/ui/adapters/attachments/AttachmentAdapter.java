/*
 * Lists attachments for a RecyclerView as rows of name, formatted size and one operation icon. add
 * and remove change the backing list by attachment name and then refresh every row. The binder
 * gives every row the same icon and the same click listener. It also sets the icon's content
 * description to the attachment name, so the shared listener can tell which row was clicked. Names
 * act as keys: add refuses a name that is already listed.
 */
package email.freemail.client.ui.adapters.attachments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.mail.model.Attachment2;

import email.freemail.client.R;

import utils.FileSizeFormatter;

/**
 * Attachments of the detail screen (download) and of the compose screen (remove). The operation
 * icon carries the attachment name as its content description, which the click handler reads.
 */
public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentViewHolder> {
    /**
     * Used to inflate the rows in onCreateViewHolder.
     */
    public final Context context;
    public final List<Attachment2> attachmentsList;
    /**
     * One listener shared by every row's operation icon; it tells rows apart by the clicked view's
     * content description.
     */
    public final View.OnClickListener operation;
    public final int operationIcon;

    public AttachmentAdapter(Context context, List<Attachment2> attachments,
                             View.OnClickListener operation, @DrawableRes int operationIcon) {
        this.context = context;
        // The caller's list is kept as given, so later changes the caller makes to it show up
        // after the next notify call.
        this.attachmentsList = attachments;
        this.operation = operation;
        this.operationIcon = operationIcon;
    }

    public AttachmentAdapter(Context context, View.OnClickListener operation, @DrawableRes int operationIcon) {
        this(context, new ArrayList<>(), operation, operationIcon);
    }

    /**
     * false, and nothing added, when an attachment of that name is already listed.
     */
    public boolean add(String name, String path, long size) {
        for (Attachment2 attachment : attachmentsList) {
            if (attachment.name.equals(name)) {
                return false;
            }
        }
        attachmentsList.add(new Attachment2(name, path, size));
        notifyDataSetChanged();
        return true;
    }

    public void remove(String name) {
        // Removes the first attachment whose name matches and returns at once, so the loop never
        // runs on after the list has shrunk; an unknown name changes nothing.
        for (int i = 0; i < attachmentsList.size(); i++) {
            if (attachmentsList.get(i).name.equals(name)) {
                attachmentsList.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttachmentViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_attachment, parent, false));
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder holder, int position) {
        Attachment2 attachment = attachmentsList.get(position);
        holder.mName.setText(attachment.name);
        holder.mSize.setText(FileSizeFormatter.format((int) attachment.size));
        holder.mOperation.setImageResource(operationIcon);
        holder.mOperation.setContentDescription(attachment.name);
        holder.mOperation.setOnClickListener(operation);
    }

    @Override
    public int getItemCount() {
        return attachmentsList.size();
    }
}
