/*
 * Drives the load screen. checkInfo verifies the stored account and then either starts loadLatest
 * or shows access help. loadLatest refreshes the service folder names, fetches and stores the
 * folder list, then fetches the inbox from its last sync date and stores its messages before it
 * opens the main screen. Work runs on the io scheduler and results come back on the main thread.
 * Each subscription is added to the shared CompositeDisposable, and every failure goes to
 * onLoadError.
 */
package loadpresenter;

import android.content.Context;

import app.mail.folder.MailFolders;
import app.mail.mapping.AccountValidator;
import app.mail.model.MailAccount2;
import app.presenter.ActivityPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import repository.EmailRepository;

/**
 * Fetches what the main screen lists: the folder names and the new mail of the inbox, stored
 * for the current account.
 */
public class LoadPresenter<V extends LoadView> extends ActivityPresenter<V> implements MvpPresenter<V> {

    public LoadPresenter(EmailRepository dataManager, CompositeDisposable compositeDisposable, AccountValidator accountValidator) {
        super(dataManager, compositeDisposable, accountValidator);
    }

    @Override
    public void prepare(Context context) {
        showViewProgress();
    }

    @Override
    public void checkInfo(Context context) {
        // fromCallable puts off reading the account until subscription, which then happens on the
        // io thread.
        compositeDisposable.add(Observable.fromCallable(dataManager::getAccount)
                .flatMap(accountValidator::verifyAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(valid -> {
                    // A valid account leads on to loadLatest, which shows progress again for its
                    // own load.
                    if (valid) {
                        loadLatest(context);
                    } else {
                        hideViewProgress();
                        runIfViewAttached(() -> view.showAccessHelp());
                    }
                }, this::onLoadError));
    }

    @Override
    public void loadLatest(Context context) {
        showViewProgress();
        compositeDisposable.add(Observable.fromCallable(dataManager::getAccount)
                .flatMap(account -> {
                    MailFolders.updateServiceFolders(context, account.serviceName);
                    // The steps run one after another: the inbox sync starts only after addFolders
                    // has emitted.
                    return accountValidator.fetchFolders()
                            .flatMap(dataManager::addFolders)
                            .flatMap(added -> syncInbox(account));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stored -> {
                    hideViewProgress();
                    runIfViewAttached(() -> view.openMainScreen());
                }, this::onLoadError));
    }

    public Observable<?> syncInbox(MailAccount2 account) {
        String inbox = MailFolders.inboxFolder();
        // The request carries the last sync date stored for this account's inbox, and the returned
        // messages are then stored under the mailbox's login.
        return accountValidator.fetchMailbox(account, inbox, dataManager.lastSyncDate(account.accountId, inbox))
                .flatMap(mailbox -> dataManager.storeMails(mailbox.messages, mailbox.login));
    }

    /**
     * Both loads share this error path: progress is hidden, the error is shown, and access help is
     * offered.
     */
    public void onLoadError(Throwable error) {
        hideViewProgress();
        showError(error);
        runIfViewAttached(() -> view.showAccessHelp());
    }
}
