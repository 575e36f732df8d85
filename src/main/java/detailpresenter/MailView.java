/*
 * Callbacks the detail presenter makes after switching to the main thread: flag states, folders,
 * message body, attachment outcome, and the content-loading indicator around the body fetch.
 */
package detailpresenter;

import app.mail.model.MailMessage2;

import app.presenter.MvpView;

import java.util.List;

public interface MailView extends MvpView {
	void showStarred(boolean starred);
	void showSeenToggled(boolean toggled);
	void showAttachmentSaved(String filename);
	void showAttachmentNotSaved();
	void showFolders(List<FolderItem> folders);
	void showMail(MailMessage2 mail);
	void showMessageBody(String contentType, String content);
	void showTrashed(boolean trashed);
	void showDislike(boolean dislike);
	void showMoved();
	void hideContentLoading();
	void showContentLoading();
}
