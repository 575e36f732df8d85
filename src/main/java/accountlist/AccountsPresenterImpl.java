package accountlist;

import android.content.Context;

import app.presenter.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import repository.EmailRepository;

/**
 * Loads the stored accounts and removes one by its login.
 */
public class AccountsPresenterImpl<V extends AccountsView> extends BasePresenter<V> implements AccountsPresenter<V> {

    public AccountsPresenterImpl(EmailRepository dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
    }

    @Override
    public void loadAccounts(Context context) {
        compositeDisposable.add(dataManager.getAccounts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accounts -> runIfViewAttached(() -> view.showAccounts(accounts)), this::showError));
    }

    @Override
    public void removeAccount(String login) {
        compositeDisposable.add(dataManager.removeAccount(login)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(removed -> runIfViewAttached(() -> view.removeAccount(login)), this::showError));
    }

    @Override
    public void addAccount(Context context) {
        runIfViewAttached(() -> view.openLogin());
    }
}
