/*
 * Binds one recipient to each row, using view_user rows held by UsersViewHolder. Each row shows
 * the recipient's name, or the email when the name is null or empty. A comma follows every entry
 * but the last. The public unread flag sets bold or normal type for all rows alike.
 */
package recipients;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.mail.model.Recipient;

import email.freemail.client.R;
import email.freemail.client.ui.adapters.users.UsersViewHolder;

import java.util.List;

/**
 * The senders or recipients of one mail row, side by side: each by name, or by address when it
 * has no name; bold while the mail is unread.
 */
public class RecipientAdapter extends RecyclerView.Adapter<UsersViewHolder> {
    public final LayoutInflater inflater;
    public final List<Recipient> recipients;
    public final String folder;
    public final String mailId;
    /**
     * Read on each bind, so a change shows only when the rows are bound again, for example after
     * notifyDataSetChanged.
     */
    public boolean unread;

    public RecipientAdapter(Context context, List<Recipient> recipients, String folder, String mailId) {
        this.inflater = LayoutInflater.from(context);
        this.recipients = recipients;
        this.folder = folder;
        this.mailId = mailId;
    }

    @NonNull
    @Override
    public UsersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new UsersViewHolder(inflater.inflate(R.layout.view_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UsersViewHolder holder, int position) {
        Recipient recipient = recipients.get(position);
        String name = recipient.name == null || recipient.name.isEmpty() ? recipient.email : recipient.name;
        // The comma depends on the position, so for recipients Ann and Bob the rows read "Ann,"
        // and "Bob"; a single recipient gets no comma.
        holder.mUser.setText(position < recipients.size() - 1 ? name + "," : name);
        holder.mUser.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public int getItemCount() {
        return recipients.size();
    }
}
