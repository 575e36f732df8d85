/*
 * Holds the text view of one sender or recipient row, which ButterKnife fills from its @BindView
 * id when the holder is constructed.
 */
package email.freemail.client.ui.adapters.users;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import email.freemail.client.R;

/**
 * One sender or recipient of a mail row.
 */
public class UsersViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.email_user)
    public TextView mUser;

    public UsersViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
