/*
 * Contract for loading one account into the editor and saving its edits.
 */
package accountedit;

import app.presenter.Presenter;

public interface AccountPresenter<V extends AccountView> extends Presenter<V> {

    void loadAccount(String login);

    void saveAccount(String email, String name, String password);
}
