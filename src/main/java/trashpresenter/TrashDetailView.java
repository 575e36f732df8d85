package trashpresenter;

import detailpresenter.MailView;

/**
 * The trash detail screen: the detail screen's callbacks, and the end of a delete forever.
 */
public interface TrashDetailView extends MailView {
    void showInfo(String message);

    void closeAfterDelete();
}
