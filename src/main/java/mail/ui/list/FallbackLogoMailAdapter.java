/*
 * Mail list adapter that finishes the shared binding with its own avatar and read style. The
 * avatar is built from the first recipient, or is a placeholder when there are no recipients.
 * bindContent fills the recipient strip through bindRecipients.
 */
package mail.ui.list;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.mail.model.MailMessage2;

import email.freemail.client.ui.adapters.mails.MailViewHolder;

import swipe.AvatarDrawables;

import java.util.List;

public class FallbackLogoMailAdapter<V extends View.OnClickListener & View.OnLongClickListener>
        extends MailListAdapter<MailMessage2, V> {

    public FallbackLogoMailAdapter(
            @NonNull Context context,
            @NonNull List<MailMessage2> items,
            @NonNull V clickListener
    ) {
        super(context, items, clickListener);
    }


    @Override
    public void onBindViewHolder(@NonNull MailViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final MailMessage2 mailMessage = items.get(position);

        if(mailMessage.recipients.isEmpty()) {
            holder.mLogoIcon.setImageDrawable(AvatarDrawables.createAvatar(null, "A"));
        } else {
            setLogo(holder.mLogoIcon, mailMessage.recipients, mailMessage.color);
        }

        // Runs after the super binding, so it overrides the unread style that bindRecipients set,
        // always drawing the row as read and clearing the unread flag on the shared
        // recipientAdapter.
        setUnreadStyle(holder, false);
    }

    @Override
    public void bindContent(MailViewHolder holder, MailMessage2 mail) {
        bindRecipients(holder, mail);
    }
}
