/*
 * Holds the views of one contact row: name, address, avatar, the main content frame, and the
 * remove and reply panes that the SwipeRevealLayout container uncovers. ButterKnife.bind fills
 * each @BindView field from its id when the holder is constructed.
 */
package email.freemail.client.ui.adapters.contacts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import email.freemail.client.R;

/**
 * One contact row; swiping it reveals the remove and reply panes.
 */
public class ContactsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.contact_name)
    public TextView mName;

    @BindView(R.id.contact_address)
    public TextView mAddress;

    @BindView(R.id.account_logo)
    public ImageView mAvatar;

    @BindView(R.id.ll_remove_action)
    public View mRemoveAction;

    @BindView(R.id.ll_reply_action)
    public View mReplyAction;

    @BindView(R.id.contact_view)
    public FrameLayout mMainView;

    @BindView(R.id.srl_container)
    public SwipeRevealLayout mContainer;

    /**
     * bind runs after super, so itemView is already set when the ids are looked up in it.
     */
    public ContactsViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
