package selection;

import android.content.Context;

import app.mail.folder.MailFolders;
import app.mail.mapping.AccountValidator;
import app.mail.model.MailMessage2;
import app.presenter.ActivityPresenter;

import email.freemail.client.ui.activities.detail.DetailMailActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import repository.EmailRepository;

import java.util.List;

/**
 * Fills a SelectionView from the store: the sent mail (outbox), the drafts waiting to be sent,
 * the starred mail.
 */
public class SelectionPresenter<V extends SelectionView> extends ActivityPresenter<V> implements Presenter<V> {

    public SelectionPresenter(EmailRepository repository, CompositeDisposable subscriptions,
                              AccountValidator validator) {
        super(repository, subscriptions, validator);
    }

    public void show(Observable<List<MailMessage2>> mails) {
        compositeDisposable.add(mails
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> runIfViewAttached(() -> view.showMails(list)), this::showError));
    }

    @Override
    public void loadOutbox() {
        show(dataManager.observeFolderMessages(MailFolders.sentFolder()));
    }

    @Override
    public void loadWaiting() {
        show(dataManager.observeFolderMessages(MailFolders.draftFolder()));
    }

    @Override
    public void loadStarred() {
        show(dataManager.observeMarkedMessages());
    }

    @Override
    public void onMailSelected(Context context, String folder, MailMessage2 mail) {
        DetailMailActivity.start(context, mail.folder, mail.mailId);
    }

    /**
     * Nothing is held back while the list is away, so there is nothing to resume.
     */
    @Override
    public void start() {
    }

    /**
     * Drops the loads still running and lets the view go.
     */
    @Override
    public void stop() {
        compositeDisposable.clear();
        detachView();
    }
}
