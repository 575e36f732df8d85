package selection;

import app.mail.model.MailMessage2;
import app.presenter.MvpView;

import screens.FolderView;
import screens.FragmentListener;

import java.util.List;

/**
 * A list of mail gathered from the store rather than one folder: outbox, waiting, starred.
 */
public interface SelectionView extends MvpView {
    void showMails(List<MailMessage2> messages);

    void updateMail(MailMessage2 message);

    void setListener(FolderView listener);

    void setNavigator(FragmentListener navigator);

    @Deprecated
    void onRefreshRequested();
}
