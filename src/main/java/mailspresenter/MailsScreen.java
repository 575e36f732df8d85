/*
 * View contract whose two methods install swipe handling on a mail list for a given folder.
 */
package mailspresenter;

import app.presenter.MvpView;

public interface MailsScreen extends MvpView {
    void setSwipeActions(String folder);

    void setReplySwipeActions(String folder);
}
