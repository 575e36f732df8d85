/*
 * Holds the views of one mail row in a list, finding each one by id when the holder is built. One
 * listener is wired to the row's content view for both taps and long presses. The swipe layout,
 * action views and status icons stay public so the adapter can fill them in and handle them.
 */
package email.freemail.client.ui.adapters.mails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import email.freemail.client.R;

/**
 * The bound on V requires one object to implement both click and long-click listening, so a single
 * listener serves the row.
 */
public final class MailViewHolder<V extends View.OnClickListener & View.OnLongClickListener> extends RecyclerView.ViewHolder{

    @BindView(R.id.srl_mails_container)
    public SwipeRevealLayout mMailContainer;

    @BindView(R.id.message_date)
    public TextView mDate;

    @BindView(R.id.users_list)
    public RecyclerView mRecipient;

    @BindView(R.id.message_subject)
    public TextView mSubject;

    @BindView(R.id.message_body)
    public TextView mMailBody;

    @BindView(R.id.message_id)
    public TextView mMessageId;

    @BindView(R.id.folder_name)
    public TextView mFolderName;

    @BindView(R.id.attachment_exist)
    public ImageView mAttachments;

    @BindView(R.id.iv_icon)
    public ImageView mLogoIcon;

    @BindView(R.id.mail_is_answered)
    public ImageView mIsAnswered;

    @BindView(R.id.is_marked)
    public ImageView mBookmark;

    @BindView(R.id.mail_is_not_seen)
    public ImageView mIsNotSeen;

    @BindView(R.id.contact_view)
    public View mContainer;

    @BindView(R.id.ll_remove_action)
    public View mRemoveAction;

    @BindView(R.id.ll_reply_action)
    public View mReplyAction;

    @BindView(R.id.ll_to_spam_action)
    public View mToSpamAction;

    @BindView(R.id.ll_to_favorite)
    public View mToFavorite;

    @BindView(R.id.ll_from_favorite)
    public View mFromFavorite;

    public MailViewHolder(@NonNull View itemView, V listener) {
        super(itemView);
        // Binding has to come before the listener lines, since mContainer is null until this call
        // fills it.
        ButterKnife.bind(this, itemView);
        // With a null listener the row gets no tap or long-press handling.
        if (listener != null) {
            mContainer.setOnClickListener(listener);
            mContainer.setOnLongClickListener(listener);
        }
    }
}
