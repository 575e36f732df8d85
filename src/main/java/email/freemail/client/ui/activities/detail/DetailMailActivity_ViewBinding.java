/*
 * Connects DetailMailActivity's view fields to views found by id under a source view and attaches
 * debounced click listeners that call the activity's handlers. The single-argument constructor
 * uses the window's decor view as the source. The clickable views are kept so unbind can remove
 * their listeners after clearing the activity's fields. A second unbind throws.
 */
package email.freemail.client.ui.activities.detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import email.freemail.client.R;
import email.freemail.client.ui.activities.base.BaseActivity_ViewBinding;
import email.freemail.client.ui.widgets.chips.view.ChipsView;

public class DetailMailActivity_ViewBinding extends BaseActivity_ViewBinding {
	/**
	 * Set while bound; null marks the bindings as cleared.
	 */
	public DetailMailActivity target;

	/**
	 * These four views are held only so unbind can detach their click listeners.
	 */
	public View detailsStateClickable;
	public View bookmarkClickable;
	public View replyClickable;
	public View seenStateClickable;

	@UiThread
	public DetailMailActivity_ViewBinding(DetailMailActivity target) {
		// The decor view is the root of the whole window, so every id in the activity layout is
		// reachable from it.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DetailMailActivity_ViewBinding(final DetailMailActivity target, View source) {
		// Base-class bindings are made first, before this class's fields.
		super(target, source);

		this.target = target;

		View view;
		// The required-view lookups throw if a view is missing or has the wrong type; the quoted
		// text names the field in that error.
		target.mTextMailBody = Utils.findRequiredViewAsType(source, R.id.tv_mail_body_view_content, "field 'mTextMailBody'", TextView.class);
		target.mWebMailBody = Utils.findRequiredViewAsType(source, R.id.wv_mail_body_web_view_content, "field 'mWebMailBody'", WebView.class);
		target.mContentLoading = Utils.findRequiredViewAsType(source, R.id.pb_progress_content_loading, "field 'mContentLoading'", ProgressBar.class);
		// One lookup serves both the field and its click handler.
		view = Utils.findRequiredView(source, R.id.tv_mail_detail_info, "field 'mDetailsState' and method 'changeStateOnClick'");
		target.mDetailsState = Utils.castView(view, R.id.tv_mail_detail_info, "field 'mDetailsState'", TextView.class);
		detailsStateClickable = view;
		// The debouncing listener ignores a repeat click that arrives before the previous one has
		// been handled, so a double tap calls the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.changeStateOnClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.v_recipients_detail_view_container, "field 'mRecipientsView'");
		target.mFrom = Utils.findRequiredView(source, R.id.tr_linear_layout_sender, "field 'mFrom'");
		target.mCCView = Utils.findRequiredView(source, R.id.tr_cc_view, "field 'mCCView'");
		target.mCBCView = Utils.findRequiredView(source, R.id.tr_cbc_view, "field 'mCBCView'");
		target.mTo = Utils.findRequiredView(source, R.id.tr_linear_layout_recipient, "field 'mTo'");
		target.mMailSeen = Utils.findRequiredViewAsType(source, R.id.iw_mail_seen, "field 'mMailSeen'", ImageView.class);
		target.mMailNotSeen = Utils.findRequiredViewAsType(source, R.id.iw_mail_not_seen, "field 'mMailNotSeen'", ImageView.class);
		target.mGridAttachments = Utils.findRequiredViewAsType(source, R.id.rv_attachments, "field 'mGridAttachments'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.iw_bookmark, "field 'mBookmark' and method 'onClickBookmark'");
		target.mBookmark = Utils.castView(view, R.id.iw_bookmark, "field 'mBookmark'", ImageView.class);
		bookmarkClickable = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickBookmark(p0);
			}
		});
		Utils.findRequiredViewAsType(source, R.id.nsv_detail_container, "field 'mContentScrollView'", NestedScrollView.class);
		view = Utils.findRequiredView(source, R.id.fab_action_reply, "field 'mReplyButton' and method 'onClickFabReply'");
		Utils.castView(view, R.id.fab_action_reply, "field 'mReplyButton'", FloatingActionButton.class);
		// The reply button gets only a click listener; no activity field holds it.
		replyClickable = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickFabReply(p0);
			}
		});
		target.mChipsSenders = Utils.findRequiredViewAsType(source, R.id.cv_senders, "field 'mChipsSenders'", ChipsView.class);
		target.mChipsRecipients = Utils.findRequiredViewAsType(source, R.id.cv_recipients_group, "field 'mChipsRecipients'", ChipsView.class);
		target.mChipsCc = Utils.findRequiredViewAsType(source, R.id.cv_cc_group, "field 'mChipsCc'", ChipsView.class);
		target.mChipsCbc = Utils.findRequiredViewAsType(source, R.id.cv_cbc_group, "field 'mChipsCbc'", ChipsView.class);
		// The seen-state container has a click handler but no field.
		view = Utils.findRequiredView(source, R.id.seen_state_container, "method 'onClickNotSeen'");
		seenStateClickable = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickNotSeen(p0);
			}
		});
	}

	@Override
	public void unbind() {
		DetailMailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields so the check above makes any later unbind call fail.
		this.target = null;

		target.mTextMailBody = null;
		target.mWebMailBody = null;
		target.mContentLoading = null;
		target.mDetailsState = null;
		target.mFrom = null;
		target.mCCView = null;
		target.mCBCView = null;
		target.mTo = null;
		target.mMailSeen = null;
		target.mMailNotSeen = null;
		target.mGridAttachments = null;
		target.mBookmark = null;
		target.mChipsSenders = null;
		target.mChipsRecipients = null;
		target.mChipsCc = null;
		target.mChipsCbc = null;

		// Listeners are removed so these views no longer reach the unbound activity.
		detailsStateClickable.setOnClickListener(null);
		detailsStateClickable = null;
		bookmarkClickable.setOnClickListener(null);
		bookmarkClickable = null;
		replyClickable.setOnClickListener(null);
		replyClickable = null;
		seenStateClickable.setOnClickListener(null);
		seenStateClickable = null;

		// The base bindings are released last, mirroring the constructor order.
		super.unbind();
	}
}
