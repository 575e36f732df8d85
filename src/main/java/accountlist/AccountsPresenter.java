/*
 * Account list actions: load all accounts, remove one by login, start adding one.
 */
package accountlist;

import android.content.Context;

import app.presenter.Presenter;

public interface AccountsPresenter<V extends AccountsView> extends Presenter<V> {

    void loadAccounts(Context context);

    void removeAccount(String login);

    void addAccount(Context context);
}
