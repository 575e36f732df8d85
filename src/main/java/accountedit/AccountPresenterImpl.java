package accountedit;

import app.mail.mapping.AccountValidator;
import app.mail.model.MailAccount2;
import app.presenter.ActivityPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import repository.EmailRepository;

/**
 * Loads one account by its login and stores its new display name and password.
 */
public class AccountPresenterImpl<V extends AccountView> extends ActivityPresenter<V> implements AccountPresenter<V> {

    public AccountPresenterImpl(EmailRepository dataManager, CompositeDisposable compositeDisposable, AccountValidator accountValidator) {
        super(dataManager, compositeDisposable, accountValidator);
    }

    @Override
    public void loadAccount(String login) {
        compositeDisposable.add(dataManager.observeAccount(login)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(account -> {
                    if (!account.isEmpty()) {
                        MailAccount2 value = account.value;
                        runIfViewAttached(() -> view.showAccount(new AccountCredentials(value.login, value.password, value.displayName)));
                    }
                }, this::showError));
    }

    /**
     * The account with its new password is checked on the server as sign-in checks it, and stored
     * only when the server takes it. A refusal, no account with that address or an error shows
     * the error message.
     */
    @Override
    public void saveAccount(String email, String name, String password) {
        compositeDisposable.add(dataManager.observeAccount(email)
                .flatMap(account -> {
                    if (account.isEmpty()) {
                        return Observable.just(false);
                    }
                    account.value.password = password;
                    return accountValidator.verifyAccount(account.value).flatMap(valid -> valid
                            ? dataManager.updateAccountSettings(email, name, password) : Observable.just(false));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> runIfViewAttached(() -> {
                    if (saved) {
                        view.navigateAfterSave();
                    } else {
                        view.showError();
                    }
                }), error -> runIfViewAttached(() -> view.showError())));
    }
}
