package mail.ui.list;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.mail.model.MailMessage2;

import email.freemail.client.ui.adapters.mails.MailViewHolder;

import java.util.List;

/**
 * The list of spam, trash and every other folder. Through bindRecipients, each row shows senders
 * when its folder equals the inbox folder, and recipients otherwise.
 */
public class OtherFolderMailAdapter<V extends View.OnClickListener & View.OnLongClickListener>
        extends MailListAdapter<MailMessage2, V> {

    public OtherFolderMailAdapter(@NonNull Context context, @NonNull List<MailMessage2> items, @NonNull V clickListener) {
        super(context, items, clickListener);
    }


    @Override
    public void bindContent(MailViewHolder holder, MailMessage2 mail) {
        bindRecipients(holder, mail);
    }
}
