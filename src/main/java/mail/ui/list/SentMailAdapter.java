/*
 * Mail list adapter for sent mail. bindContent defers to bindRecipients, which lists the mail's
 * recipients for any folder whose name differs from the configured inbox folder.
 */
package mail.ui.list;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.mail.model.MailMessage2;

import email.freemail.client.ui.adapters.mails.MailViewHolder;

import java.util.List;

public class SentMailAdapter<V extends View.OnClickListener & View.OnLongClickListener>
        extends MailListAdapter<MailMessage2, V> {

    public SentMailAdapter(
            @NonNull Context context,
            @NonNull List<MailMessage2> items,
            @NonNull V clickListener
    ) {
        super(context, items, clickListener);
    }


    @Override
    public void bindContent(MailViewHolder holder, MailMessage2 mail) {
        bindRecipients(holder, mail);
    }
}
