/*
 * Callbacks the account list presenter uses to render the list, drop one row and open sign-in.
 */
package accountlist;

import app.mail.model.MailAccount2;
import app.presenter.MvpView;

import java.util.List;

public interface AccountsView extends MvpView {

    void showAccounts(List<MailAccount2> accounts);

    void removeAccount(String login);

    void openLogin();
}
