/*
 * Operations a mail detail screen asks of its presenter: loading folders and the body, starting
 * replies and redirects, changing flags, moving, trashing and saving attachments, with results
 * reported to a view of type V.
 */
package detailpresenter;

import android.content.Context;

import app.presenter.Presenter;

public interface MailPresenter<V extends MailView> extends Presenter<V> {
	/**
	 * MailDetailPresenter moves only the stored copy here, while trashMessage also asks the
	 * server.
	 */
	void trashStoredCopy(String folder, String uid);

	void loadFolders(Context context, String folder);

	void markDislike(Context context, String folder, String uid);

	void toggleStarred(String folder, String uid);

	void markRead(String folder, String uid);

	void moveMessage(Context context, String folder, String uid, String target);

	void openReplyAll(Context context, String folder, String uid);

	void openReply(Context context, String folder, String uid);

	void openRedirect(Context context, String folder, String uid);

	void loadMessageBody(Context context, String folder, String uid);

	/**
	 * part is the attachment's part name; the file is written under saveLocation with that name.
	 */
	void saveAttachment(String saveLocation, String folder, String uid, String part);

	void toggleSeen(String folder, String uid);

	void trashMessage(Context context, String folder, String uid);
}
