/*
 * Declares the calls a folder's mail list makes: choosing and reloading a folder, refreshing its
 * unread count, fetching mail since a date and paging on after a mail id, clearing a folder
 * outright or into the trash, spam marking, deletion with undo, favourites and opening a reply.
 * Implementations answer through the view type V.
 */
package screens;

import android.content.Context;

import app.mail.model.MailMessage2;
import app.presenter.MvpView;
import app.presenter.Presenter;

import java.util.Date;
import java.util.List;

/**
 * What a folder's mail list asks of its presenter; the answers come back through MailsView.
 */
public interface MailsPresenter<V extends MvpView> extends Presenter<V> {
    void setFolder(String folder);

    void reload();

    void refreshUnreadCount();

    void fetchMails(Context context, String folder, Date since);

    void loadMore(String folder, String lastMailId);

    void clearFolder(String folder);

    void clearFolderToTrash(String folder);

    void openReply(Context context, String folder, MailMessage2 mail);

    void removeMail(MailMessage2 mail, int position);

    void undoRemove();

    void markAsSpam(String folder, String mailId);

    void markSelectedAsSpam(String folder, List<String> mailIds);

    void deleteSelected(String folder, List<String> mailIds);

    void toggleFavorite(String folder, String mailId);
}
