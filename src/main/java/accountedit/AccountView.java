/*
 * Callbacks through which the editor's presenter shows an account, an error or completion.
 */
package accountedit;

import app.presenter.MvpView;

public interface AccountView extends MvpView {

    void showAccount(AccountCredentials account);

    void showError();

    void navigateAfterSave();
}
