/*
 * Shows one mail message and forwards the user's actions on it to a MailPresenter, which answers
 * through the MailView callbacks this activity implements. onCreate reads the message id and
 * folder from the intent extras, attaches the activity to the presenter and marks the message
 * read. The presenter then calls showMail and showMessageBody to fill the header, chips,
 * attachments and body. Menu and click handlers pass folder and messageId to the presenter.
 * Results come back through show* methods that update icons or leave the screen, and every exit
 * through onBackPressed first calls trashStoredCopy with the current folder. The static start
 * method picks a spam, trash or plain detail screen from the folder type.
 */
package email.freemail.client.ui.activities.detail;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import email.freemail.client.ui.adapters.attachments.AttachmentAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import app.mail.mapping.MailMessageUtils;

import util.AndroidUtils;

import email.freemail.client.R;
import email.freemail.client.ui.activities.detail.spam.DetailSpamActivity;
import email.freemail.client.ui.activities.detail.trash.DetailTrashActivity;
import email.freemail.client.ui.widgets.chips.view.ChipsView;

import email.freemail.api.mail.entities.ContentType;
import app.mail.model.FolderType;
import app.mail.model.MailMessage2;
import app.mail.model.Recipient;

import app.mail.folder.MailFolders;

import app.navigation.IntentLauncher;

import app.mail.model.ContactChip;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import detailpresenter.BaseMailActivity;
import detailpresenter.FolderItem;
import detailpresenter.MailPresenter;
import detailpresenter.MailView;
import detailpresenter.MailWebViewClient;

import utils.NetworkChecker;

import di.DaggerNavigationController;

public class DetailMailActivity extends BaseMailActivity implements MailView {
	/**
	 * Taken from the DI component in onCreate, attached to this view there and detached in
	 * onDestroy, so presenter calls are valid only between those two points.
	 */
	public MailPresenter<MailView> mailPresenter;
	@BindView(R.id.tv_mail_body_view_content)
	public TextView mTextMailBody;
	@BindView(R.id.wv_mail_body_web_view_content)
	public WebView mWebMailBody;
	@BindView(R.id.pb_progress_content_loading)
	public ProgressBar mContentLoading;
	@BindView(R.id.tv_mail_detail_info)
	public TextView mDetailsState;
	@BindView(R.id.tr_linear_layout_sender)
	public View mFrom;
	@BindView(R.id.tr_cc_view)
	public View mCCView;
	@BindView(R.id.tr_cbc_view)
	public View mCBCView;
	@BindView(R.id.tr_linear_layout_recipient)
	public View mTo;
	@BindView(R.id.iw_mail_seen)
	public ImageView mMailSeen;
	@BindView(R.id.iw_mail_not_seen)
	public ImageView mMailNotSeen;
	@BindView(R.id.rv_attachments)
	public RecyclerView mGridAttachments;
	@BindView(R.id.iw_bookmark)
	public ImageView mBookmark;
	@BindView(R.id.cv_senders)
	public ChipsView mChipsSenders;
	@BindView(R.id.cv_recipients_group)
	public ChipsView mChipsRecipients;
	@BindView(R.id.cv_cc_group)
	public ChipsView mChipsCc;
	@BindView(R.id.cv_cbc_group)
	public ChipsView mChipsCbc;
	/**
	 * Read from the "MessageEntry-ID" extra; passed to almost every presenter call.
	 */
	public String messageId;
	/**
	 * Read from the "f_f" extra. showDislike, showTrashed and showMoved overwrite it just before
	 * leaving, so onBackPressed reports the new folder.
	 */
	public String folder;
	/**
	 * Stored at click time so downloadAttachment can still use it after the storage permission
	 * dialog returns through onRequestPermissionsResult.
	 */
	public String attachmentName = "";

	/*===================================================*
						 * LifeCycle *
	   ===================================================*/

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_mail);
		DaggerNavigationController component = (DaggerNavigationController) this.getComponent();
		// this.presenter is assigned from the same component but is never used in this class;
		// mailPresenter drives the screen.
		this.presenter = component.presenterProvider.get();
		this.mailPresenter = component.mailPresenter();
		// The view must be attached before markRead below, since the presenter answers through
		// this view.
		this.mailPresenter.attachView(this);
		this.setTitle("");
		//Set borderless backgrounds for pressed elements
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			TypedValue outValue = new TypedValue();
			// Resolves the theme's borderless ripple so these tappable icons and the details label
			// get a press highlight without a box.
			this.getApplicationContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
			this.mDetailsState.setBackgroundResource(outValue.resourceId);
			this.mBookmark.setBackgroundResource(outValue.resourceId);
			this.mMailSeen.setBackgroundResource(outValue.resourceId);
			this.mMailNotSeen.setBackgroundResource(outValue.resourceId);
		}
		this.mWebMailBody.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		this.mWebMailBody.getSettings().setSupportZoom(true);
		this.mWebMailBody.getSettings().setBuiltInZoomControls(true);
		// HTML mail is rendered with JavaScript turned off.
		this.mWebMailBody.getSettings().setJavaScriptEnabled(false);
		TypedValue typedValue = new TypedValue();
		// With resolveRefs false, data keeps the referenced color resource id, which getColor then
		// turns into the color.
		this.getTheme().resolveAttribute(R.attr.mainBackgroundColor, typedValue, false);
		this.mWebMailBody.setBackgroundColor(getResources().getColor(typedValue.data));
		this.mWebMailBody.setWebViewClient(new MailWebViewClient(this));
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			this.messageId = extras.getString("MessageEntry-ID");
			this.folder = extras.getString("f_f");
			// Without a folder extra, neither header row is hidden and the message is not marked
			// read. Sent mail hides the sender row; any other folder hides the recipient row.
			// changeStateOnClick reveals whichever row was hidden.
			if (this.folder != null) {
				if (MailFolders.folderTypeOf(this.folder) == FolderType.SENT) {
					this.mFrom.setVisibility(View.GONE);
				} else {
					this.mTo.setVisibility(View.GONE);
				}
				this.mailPresenter.markRead(folder, messageId);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.menu_toolbar_detail, menu);
		this.menu = menu;
		// Redirect is always hidden on this screen.
		this.menu.findItem(R.id.tb_action_redirect).setVisible(false);
		// Requested only once the menu exists, because showFolders adds nothing while this.menu is
		// null.
		this.mailPresenter.loadFolders(this.getApplicationContext(), this.folder);
		return true;
	}

	public final void addChips(ChipsView chipsView, List<Recipient> recipients) {
		for (Recipient recipient : recipients) {
			String name = recipient.email;
			if (!recipient.name.equals("")) {
				name = recipient.name;
			}
			ContactChip chip = ContactChip.create(name, recipient.email);
			chipsView.chipsAdapter.addChip(chip);
		}
	}

	/*===================================================*
						 * Actions *
	   ===================================================*/

	@Override
	public void showMessageBody(String mime, String content) {
		// An empty body shows the without_content placeholder in the text view instead of a blank
		// page.
		if (content.equals("")) {
			this.mTextMailBody.setVisibility(View.VISIBLE);
			this.mWebMailBody.setVisibility(View.GONE);
			this.mTextMailBody.setText(R.string.without_content);
		} else {
			// Only text/html goes to the WebView. Any other mime, including null, is shown as
			// plain text.
			if (ContentType.TEXT_HTML.type.equals(mime)) {
				this.mTextMailBody.setVisibility(View.GONE);
				this.mWebMailBody.setVisibility(View.VISIBLE);
				// Base64 keeps '#' and '%' in the markup from being read as URL syntax
				this.mWebMailBody.loadData(Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64");
			} else {
				this.mTextMailBody.setVisibility(View.VISIBLE);
				this.mWebMailBody.setVisibility(View.GONE);
				this.mTextMailBody.setText(content);
			}
		}
	}

	@Override
	public void showMail(MailMessage2 message) {
		// Exactly one of the two seen icons is visible. showSeenToggled relies on this to know
		// which one to swap.
		if (MailMessageUtils.isUnread(message.systemFlags)) {
			this.mMailNotSeen.setVisibility(View.VISIBLE);
			this.mMailSeen.setVisibility(View.GONE);
		} else {
			this.mMailNotSeen.setVisibility(View.GONE);
			this.mMailSeen.setVisibility(View.VISIBLE);
		}
		// The body is loaded from the message's own folder but with the id from the intent.
		this.mailPresenter.loadMessageBody(getApplicationContext(), message.folder, messageId);
		TextView dateTextView = this.findViewById(R.id.mail_detail_view_date);
		// Shown as hours:minutes followed by day-month-year. The date view is left as is when
		// modifiedDate is null.
		DateFormat dateFormat = new SimpleDateFormat("HH:mm dd-MM-yyyy", Locale.getDefault());
		if (message.modifiedDate != null) {
			dateTextView.setText(dateFormat.format(message.modifiedDate));
		}
		// Only the "on" icon is set here; an unflagged message keeps whatever icon the view
		// already shows.
		if (message.flagged) {
			this.mBookmark.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_bookmark_on));
		}
		this.addChips(this.mChipsSenders, message.senders);
		this.addChips(this.mChipsRecipients, message.recipients);
		TextView topicTextView = this.findViewById(R.id.mail_detail_view_theme);
		String subject = message.subject.equals("") ? this.getResources().getString(R.string.empty_subject) : message.subject;
		topicTextView.setText(subject);
		this.addChips(this.mChipsCc, message.cc);
		this.addChips(this.mChipsCbc, message.bcc);
		// The horizontal attachment list is built only when the message has attachments. A tap on
		// an item calls clickDownloadAttachment.
		if (message.attachments.size() > 0) {
			LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
			this.mGridAttachments.setLayoutManager(horizontalLayoutManager);
			AttachmentAdapter attachmentsAdapter = new AttachmentAdapter(getApplicationContext(), message.attachments, this::clickDownloadAttachment, R.drawable.ic_file_download);
			this.mGridAttachments.setAdapter(attachmentsAdapter);
		}
	}

	public void clickDownloadAttachment(View view) {
		// The clicked view's content description is taken as the attachment name.
		this.attachmentName = view.getContentDescription().toString();
		if (!NetworkChecker.isConnected(getApplicationContext())) {
			this.showNoInternet();
		} else {
			if (!AndroidUtils.hasPermissions(this.getApplicationContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
				// Request code 123 must match the case in onRequestPermissionsResult.
				this.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 123);
			} else {
				this.downloadAttachment();
			}
		}
	}

	public final void downloadAttachment() {
		// Files go to the public Downloads directory. With an empty name or no directory, an error
		// is shown and the presenter is not called.
		File attachmentFileDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		if (this.attachmentName.isEmpty() || attachmentFileDirectory == null) {
			this.showErrorMessage(this.getString(R.string.detail_view_attachment_loaded_error));
			return;
		}
		this.mailPresenter.saveAttachment(attachmentFileDirectory.getPath(), this.folder, this.messageId, this.attachmentName);
	}

	/**
	 * On success, hides the given menu items (ids missing from the menu are skipped) and returns
	 * the msg text. On failure, returns the error text and leaves the menu unchanged. For example,
	 * showDislike(true) hides dislike and delete and returns mail_to_spam.
	 */
	public final String resolveLabel(boolean state, @StringRes int msg, @StringRes int error, @IdRes int... hiddenItemsResources) {
		String message;
		if (state) {
			for (int hiddenItemResource : hiddenItemsResources) {
				if (this.menu.findItem(hiddenItemResource) != null) {
					this.menu.findItem(hiddenItemResource).setVisible(false);
				}
			}
			message = this.getString(msg);
		} else {
			message = this.getString(error);
		}
		return message;
	}

	@Override
	public void showFolders(List<FolderItem> folders) {
		// Nothing is added until both the menu and the folder are known.
		if (this.menu != null && this.folder != null) {
			MenuItem moveActionMenuItem = this.menu.findItem(R.id.action_move_to);
			if (moveActionMenuItem != null) {
				SubMenu subMenu = moveActionMenuItem.getSubMenu();
				for (FolderItem folderItem : folders) {
					// The selected folder is left out. Every added item shares id 0x2B, so the
					// condensed title alone names the destination folder in onOptionsItemSelected.
					if (!folderItem.selected) {
						subMenu.add(Menu.NONE, 0x2B, Menu.NONE, folderItem.name).setTitleCondensed(folderItem.folder);
					}
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Actions are disabled before dispatch. Cases that return true leave them disabled until a
		// result callback or onResume re-enables them. A folder move (0x2B) breaks out, is
		// re-enabled at once and returns false, as does any unknown id.
		this.disableActions();
		switch (item.getItemId()) {
			case 0x2B:
				this.mailPresenter.moveMessage(this.getApplicationContext(), this.folder, this.messageId, item.getTitleCondensed().toString());
				break;
			case R.id.tb_action_compose:
				this.mailPresenter.openReply(this.getApplicationContext(), this.folder, this.messageId);
				return true;
			case R.id.tb_action_redirect:
				this.mailPresenter.openRedirect(this.getApplicationContext(), this.folder, this.messageId);
				return true;
			case R.id.tb_action_reply_to_all:
				this.mailPresenter.openReplyAll(this.getApplicationContext(), this.folder, this.messageId);
				return true;
			case R.id.tb_action_dislike:
			// Both dislike and mark-as-spam send the message to spam through markDislike.
			case R.id.tb_action_mark_as_spam:
				this.mailPresenter.markDislike(this.getApplicationContext(), this.folder, this.messageId);
				return true;
			case R.id.tb_action_delete_forerever:
				this.mailPresenter.trashMessage(this.getApplicationContext(), this.folder, this.messageId);
				return true;
		}
		this.enableActions();
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 123:
				// Only the first result is checked. A denial does nothing and shows no message.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					this.downloadAttachment();
				}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-enables actions left disabled by onOptionsItemSelected, for example on returning from
		// the reply screen opened by openReply.
		this.enableActions();
	}

	@Override
	public void showContentLoading() {
		// Shows the loading bar; hideContentLoading hides it again.
		this.mContentLoading.setVisibility(View.VISIBLE);
		this.mContentLoading.setEnabled(true);
	}

	/*===================================================*
						 * Presenter Callbacks *
	   ===================================================*/

	@Override
	public void showAttachmentNotSaved() {
		this.showErrorMessage(this.getString(R.string.detail_view_attachment_loaded_error));
	}

	@Override
	public void showAttachmentSaved(String filename) {
		this.showInfoMessage(this.getString(R.string.detail_view_attachment_loaded));
	}

	@Override
	public void hideContentLoading() {
		this.mContentLoading.setEnabled(false);
		this.mContentLoading.setVisibility(View.GONE);
	}

	@Override
	public void showSeenToggled(boolean toggled) {
		// false leaves the icons as they are. true swaps the two icons according to which one is
		// visible now.
		if (toggled) {
			if (this.mMailSeen.getVisibility() == View.GONE) {
				this.mMailSeen.setVisibility(View.VISIBLE);
				this.mMailNotSeen.setVisibility(View.GONE);
			} else {
				this.mMailSeen.setVisibility(View.GONE);
				this.mMailNotSeen.setVisibility(View.VISIBLE);
			}
		}
	}

	@OnClick(R.id.tv_mail_detail_info)
	public void changeStateOnClick(View view) {
		// The label's current text is the only record of the expanded state, so it is compared
		// with show_details to decide which way to toggle.
		if (this.mDetailsState.getText().toString().equals(this.getString(R.string.show_details))) {
			this.mDetailsState.setText(this.getText(R.string.hide_details));
			if (MailFolders.folderTypeOf(this.folder) == FolderType.SENT) {
				// In sent mail the sender row slides in with show_down_view; other folders reveal
				// the recipient row through showView.
				Animation animShowViewToRecipients = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.show_down_view);
				this.mFrom.setVisibility(View.VISIBLE);
				this.mFrom.startAnimation(animShowViewToRecipients);
			} else {
				this.showView(this.mTo);
			}
			// CC and BCC rows are shown only when their chip views hold at least one selected
			// chip. Collapsing hides them regardless.
			if (this.mChipsCc.getSelectedChipList().size() > 0) {
				this.showView(this.mCCView);
			}
			if (this.mChipsCbc.getSelectedChipList().size() > 0) {
				this.showView(this.mCBCView);
			}
		} else {
			this.mDetailsState.setText(this.getText(R.string.show_details));
			if (MailFolders.folderTypeOf(this.folder) == FolderType.SENT) {
				this.mFrom.setVisibility(View.GONE);
			} else {
				this.hideView(this.mTo);
			}
			this.hideView(this.mCCView);
			this.hideView(this.mCBCView);
		}
	}

	@Override
	public void showStarred(boolean state) {
		if (state) {
			// Called by the presenter after toggleStarred, so the icon follows the stored flag.
			this.mBookmark.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_bookmark_on));
		} else {
			this.mBookmark.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_bookmark_off));
		}
	}

	@Override
	public void showDislike(boolean status) {
		// The folder is switched before onBackPressed so trashStoredCopy gets the spam folder path.
		this.folder = MailFolders.spamFolder();
		// Runs before the label and navigation so the menu is usable if leaving is cancelled. On
		// success, resolveLabel hides dislike and delete.
		this.enableActions();
		this.showInfoMessage(this.resolveLabel(status, R.string.mail_to_spam, R.string.error, R.id.tb_action_dislike, R.id.tb_action_delete_forerever));
		this.onBackPressed();
	}

	@Override
	public void showTrashed(boolean status) {
		this.enableActions();
		// As in showDislike, trashStoredCopy then receives the trash folder path.
		this.folder = MailFolders.trashFolder();
		this.showInfoMessage(this.resolveLabel(status, R.string.mail_removed, R.string.error, R.id.tb_action_delete_forerever, R.id.tb_action_dislike));
		this.onBackPressed();
	}

	@Override
	public void showMoved() {
		// trashStoredCopy in onBackPressed receives this empty folder.
		this.folder = "";
		this.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The presenter is released after the activity teardown so later presenter results no
		// longer reach this view.
		this.mailPresenter.detachView();
	}

	/**
	 * Only compose, dislike and delete are blocked. Reply-all, redirect and the move submenu stay
	 * enabled. Nothing happens before the menu exists.
	 */
	public void disableActions() {
		if (this.menu != null) {
			this.menu.findItem(R.id.tb_action_compose).setEnabled(false);
			this.menu.findItem(R.id.tb_action_dislike).setEnabled(false);
			this.menu.findItem(R.id.tb_action_delete_forerever).setEnabled(false);
		}
	}

	public void enableActions() {
		if (this.menu != null) {
			this.menu.findItem(R.id.tb_action_compose).setEnabled(true);
			this.menu.findItem(R.id.tb_action_dislike).setEnabled(true);
			this.menu.findItem(R.id.tb_action_delete_forerever).setEnabled(true);
		}
	}

	@Override
	public void onBackPressed() {
		// Runs before super so that the presenter gets the folder as it stands at exit, including
		// the value set by the result callbacks, for the hardware back key as well.
		this.mailPresenter.trashStoredCopy(this.messageId, this.folder);
		super.onBackPressed();
	}

	/*===================================================*
						 * UI Events *
	   ===================================================*/

	@OnClick(R.id.fab_action_reply)
	public void onClickFabReply(View view) {
		// Same as the compose menu item, but it does not disable the menu actions.
		this.mailPresenter.openReply(this.getApplicationContext(), this.folder, this.messageId);
	}

	@OnClick(R.id.seen_state_container)
	public void onClickNotSeen(View view) {
		// The presenter reports the new state through showSeenToggled.
		this.mailPresenter.toggleSeen(this.folder, this.messageId);
	}

	@OnClick(R.id.iw_bookmark)
	public void onClickBookmark(View view) {
		// The presenter reports the new state through showStarred.
		this.mailPresenter.toggleStarred(this.folder, this.messageId);

	}

	/**
	 * The extra keys must match the ones onCreate reads. For example, a folder of type TRASH opens
	 * DetailTrashActivity, and any type other than SPAM or TRASH opens this activity.
	 */
	public static void start(Context context, String folder, String messageId) {
		HashMap<String, String> extras = new HashMap<>();
		extras.put("MessageEntry-ID", messageId);
		extras.put("f_f", folder);
		Class chosenActivity;
		// Spam and trash have their own screens
		switch (MailFolders.folderTypeOf(folder)) {
			case SPAM:
				chosenActivity = DetailSpamActivity.class;
				break;
			case TRASH:
				chosenActivity = DetailTrashActivity.class;
				break;
			default:
				chosenActivity = DetailMailActivity.class;
		}
		IntentLauncher.startActivityWithExtras(context, chosenActivity, extras);

	}
}
