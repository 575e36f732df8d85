package loginpresenter;

import android.content.Context;

import app.mail.mapping.AccountValidator;
import app.mail.mapping.MailMessageUtils;
import app.mail.model.MailAccount2;
import app.presenter.ActivityPresenter;

import email.freemail.client.ui.activities.load.LoadActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.mail.MessagingException;

import repository.EmailRepository;

/**
 * Signs in: finds the provider of the address, checks the login on its server, stores the
 * account as the active one and goes on to the load screen.
 */
public class LoginPresenter<V extends LoginView> extends ActivityPresenter<V> implements MvpPresenter<V> {

    public LoginPresenter(EmailRepository dataManager, CompositeDisposable compositeDisposable, AccountValidator accountValidator) {
        super(dataManager, compositeDisposable, accountValidator);
    }

    /**
     * The first setup starts the provider prompt's clock; once it is due and no login has gone
     * through, the provider's IMAP/SMTP notice is shown.
     */
    @Override
    public void startSetup(Context context) {
        compositeDisposable.add(dataManager.startProviderTrial()
                .flatMap(started -> dataManager.isProviderPromptDue())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(due -> {
                    if (due) {
                        runIfViewAttached(() -> view.showProviderInfo());
                    }
                }, this::showError));
    }

    @Override
    public void onPermissionGranted(Context context) {
        startSetup(context);
    }

    @Override
    public void login(Context context, String email, String password) {
        MailAccount2 account = MailMessageUtils.findProviderAccount(context, email, password);
        if (account == null) {
            runIfViewAttached(() -> view.showProviderNotFound());
            return;
        }
        showViewProgress();
        compositeDisposable.add(accountValidator.verifyAccount(account)
                .flatMap(valid -> {
                    if (valid) {
                        dataManager.insertAccount(account);
                        dataManager.markProviderActivated();
                    }
                    return Observable.just(valid);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(valid -> {
                    hideViewProgress();
                    if (valid) {
                        LoadActivity.openLoadScreen(context);
                    } else {
                        runIfViewAttached(() -> view.showProtocolError());
                    }
                }, error -> {
                    hideViewProgress();
                    if (error instanceof MessagingException) {
                        showError(error);
                    } else {
                        runIfViewAttached(() -> view.showGenericError());
                    }
                }));
    }
}
