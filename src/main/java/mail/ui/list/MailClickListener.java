package mail.ui.list;

import android.view.View;
import android.widget.TextView;

import app.mail.folder.MailFolders;
import app.mail.model.FolderType;

import email.freemail.client.R;
import email.freemail.client.ui.activities.compose.ComposeMailActivity;
import email.freemail.client.ui.activities.detail.DetailMailActivity;

/**
 * A tap on a mail row opens the mail, found by the id and folder the row carries; a draft opens
 * in compose.
 */
public class MailClickListener implements View.OnClickListener, View.OnLongClickListener {

    @Override
    public void onClick(View row) {
        TextView id = row.findViewById(R.id.message_id);
        TextView folder = row.findViewById(R.id.folder_name);
        if (MailFolders.folderTypeOf(folder.getText().toString()) == FolderType.DRAFT) {
            ComposeMailActivity.startForwardDraft(row.getContext(), folder.getText().toString(), id.getText().toString());
        } else {
            DetailMailActivity.start(row.getContext(), folder.getText().toString(), id.getText().toString());
        }
    }

    @Override
    public boolean onLongClick(View row) {
        return false;
    }
}
