/*
 * Extends the detail presenter for a message in the trash. load stores the context and fills the
 * folder list. deleteForever removes the mail through the account validator on an io thread, then
 * deletes the local record. It keeps the validator's result, which decides the text shown on the
 * main thread. Progress is shown from subscription until the chain ends.
 */
package trashpresenter;

import android.content.Context;

import app.mail.mapping.AccountValidator;

import email.freemail.client.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import detailpresenter.MailDetailPresenter;

import repository.EmailRepository;

/**
 * The detail presenter for a trashed message: load fills the move menu (a move out of the trash
 * restores the message), deleteForever removes it on the server and locally.
 */
public class TrashDetailPresenter<V extends TrashDetailView> extends MailDetailPresenter<V>
        implements MvpPresenter<V> {

    /**
     * Set only by load, and read by deleteForever's result handler for its strings, so load has to
     * run before deleteForever.
     */
    public Context context;

    public TrashDetailPresenter(EmailRepository dataManager, CompositeDisposable compositeDisposable,
                                AccountValidator accountValidator) {
        super(dataManager, compositeDisposable, accountValidator);
    }

    @Override
    public void load(Context context, String folder) {
        this.context = context;
        loadFolders(context, folder);
    }

    @Override
    public void deleteForever(String folder, String id) {
        // flatMap runs the local delete after the validator's step and maps its answer back to
        // removed. Example: if remove emits true, mail_deleted is shown whatever
        // removeMessageRecord emitted; if it emits false, the error text is shown.
        compositeDisposable.add(accountValidator.remove(folder, id)
                .subscribeOn(Schedulers.io())
                .flatMap(removed -> dataManager.removeMessageRecord(folder, id).map(stored -> removed))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showViewProgress())
                .doFinally(this::hideViewProgress)
                .subscribe(removed -> runIfViewAttached(() -> {
                    view.showInfo(context.getString(removed ? R.string.mail_deleted : R.string.error));
                    // The screen closes after either text; only an error from the chain, sent to
                    // showError, leaves it open.
                    view.closeAfterDelete();
                }), this::showError));
    }
}
