/*
 * Drives the account list through EmailRepository work that runs on the io scheduler and is
 * delivered on the main thread. Each subscription is kept in compositeDisposable. loadAccounts
 * stores its Context in the context field, and removeAccount later passes that field to
 * clearSession. loadAccounts must therefore run before a removal that empties the list.
 */
package accountlist;

import android.content.Context;

import app.presenter.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import repository.EmailRepository;

/**
 * Loads the stored accounts and removes one by its login; removing the last one signs out.
 */
public class AccountsPresenterImpl<V extends AccountsView> extends BasePresenter<V> implements AccountsPresenter<V> {
    /**
     * Null until loadAccounts has run.
     */
    public Context context;

    public AccountsPresenterImpl(EmailRepository dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
    }

    @Override
    public void loadAccounts(Context context) {
        this.context = context;
        compositeDisposable.add(dataManager.getAccounts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accounts -> runIfViewAttached(() -> view.showAccounts(accounts)), this::showError));
    }

    @Override
    public void removeAccount(String login) {
        // Removes first, then re-reads every account so the emptiness check sees the list after
        // the removal. The removal's own result is not used.
        compositeDisposable.add(dataManager.removeAccount(login)
                .flatMap(removed -> dataManager.getAccounts())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accounts -> {
                    // The row is dropped by login whether or not accounts remain.
                    runIfViewAttached(() -> view.removeAccount(login));
                    // An empty re-read list means the removed account was the last one.
                    if (accounts.isEmpty()) {
                        clearSession(context);
                    }
                }, this::showError));
    }

    @Override
    public void addAccount(Context context) {
        // Nothing is stored here; the view's login screen handles the new account.
        runIfViewAttached(() -> view.openLogin());
    }
}
