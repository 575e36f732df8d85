/*
 * Fills each public view field of a MailViewHolder from a root view and clears them again on
 * unbind. The constructor looks up every field's id under the given source view and keeps the
 * holder as target. unbind uses that target once, clearing it and every field. ButterKnife.bind in
 * MailViewHolder finds this class by its name, so the field names and ids here have to match the
 * annotations there.
 */
package email.freemail.client.ui.adapters.mails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import email.freemail.client.R;

public final class MailViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null value is what marks the bindings
   * as cleared.
   */
  public MailViewHolder target;

  /**
   * Must run on the main thread. Each lookup fails with an error quoting the field when the id is
   * absent under source. The typed lookups also fail when the view is not of the stated class, so
   * a layout missing any of these ids cannot be bound.
   */
  @UiThread
  public MailViewHolder_ViewBinding(MailViewHolder target, View source) {
    this.target = target;

    target.mMailContainer = Utils.findRequiredViewAsType(source, R.id.srl_mails_container, "field 'mMailContainer'", SwipeRevealLayout.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mDate'", TextView.class);
    target.mRecipient = Utils.findRequiredViewAsType(source, R.id.users_list, "field 'mRecipient'", RecyclerView.class);
    target.mSubject = Utils.findRequiredViewAsType(source, R.id.message_subject, "field 'mSubject'", TextView.class);
    target.mMailBody = Utils.findRequiredViewAsType(source, R.id.message_body, "field 'mMailBody'", TextView.class);
    target.mMessageId = Utils.findRequiredViewAsType(source, R.id.message_id, "field 'mMessageId'", TextView.class);
    target.mFolderName = Utils.findRequiredViewAsType(source, R.id.folder_name, "field 'mFolderName'", TextView.class);
    target.mAttachments = Utils.findRequiredViewAsType(source, R.id.attachment_exist, "field 'mAttachments'", ImageView.class);
    target.mLogoIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mLogoIcon'", ImageView.class);
    target.mIsAnswered = Utils.findRequiredViewAsType(source, R.id.mail_is_answered, "field 'mIsAnswered'", ImageView.class);
    target.mBookmark = Utils.findRequiredViewAsType(source, R.id.is_marked, "field 'mBookmark'", ImageView.class);
    target.mIsNotSeen = Utils.findRequiredViewAsType(source, R.id.mail_is_not_seen, "field 'mIsNotSeen'", ImageView.class);
    // The container and action views are taken as plain View, so any widget type in the layout is
    // accepted for these ids.
    target.mContainer = Utils.findRequiredView(source, R.id.contact_view, "field 'mContainer'");
    target.mRemoveAction = Utils.findRequiredView(source, R.id.ll_remove_action, "field 'mRemoveAction'");
    target.mReplyAction = Utils.findRequiredView(source, R.id.ll_reply_action, "field 'mReplyAction'");
    target.mToSpamAction = Utils.findRequiredView(source, R.id.ll_to_spam_action, "field 'mToSpamAction'");
    target.mToFavorite = Utils.findRequiredView(source, R.id.ll_to_favorite, "field 'mToFavorite'");
    target.mFromFavorite = Utils.findRequiredView(source, R.id.ll_from_favorite, "field 'mFromFavorite'");
  }

  @Override
  public void unbind() {
    MailViewHolder target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the holder with no references to the row's views after unbinding.
    target.mMailContainer = null;
    target.mDate = null;
    target.mRecipient = null;
    target.mSubject = null;
    target.mMailBody = null;
    target.mMessageId = null;
    target.mFolderName = null;
    target.mAttachments = null;
    target.mLogoIcon = null;
    target.mIsAnswered = null;
    target.mBookmark = null;
    target.mIsNotSeen = null;
    target.mContainer = null;
    target.mRemoveAction = null;
    target.mReplyAction = null;
    target.mToSpamAction = null;
    target.mToFavorite = null;
    target.mFromFavorite = null;
  }
}
