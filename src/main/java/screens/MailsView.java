/*
 * Callbacks through which a presenter pushes list content, single-mail changes, loading, error and
 * selection results, and title counts into the screen, and hands it host and navigation listeners.
 */
package screens;

import app.mail.model.MailMessage2;
import app.presenter.MvpView;

import java.util.List;

/**
 * A folder's mail list as its presenter drives it.
 */
public interface MailsView extends MvpView {
    void appendMails(List<MailMessage2> mails);

    void clearMails();

    void removeMail(MailMessage2 mail);

    void showRemoveResult(boolean success);

    void updateMail(MailMessage2 mail);

    void onFolderCleared(String folder);

    void insertMail(MailMessage2 mail, int position);

    void onLoadingDone();

    void setHostListener(FolderView listener);

    void setNavigationCallback(FragmentListener listener);

    /**
     * Receives the unread count to show.
     */
    void updateTitle(int unread);

    void setMailList(List<MailMessage2> mails);

    void clearSelection();

    void onMailsDeleted(String id);

    void showError();

    void updateMailList(List<MailMessage2> mails);

    void onSelectionActionDone();

    void onSelectionActionFailed();
}
