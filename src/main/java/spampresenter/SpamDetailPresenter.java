/*
 * Reuses MailDetailPresenter for all detail behaviour and adds only load. load hands the context
 * and folder to the inherited loadFolders. The repository, the disposable container and the
 * account validator go straight to the base class.
 */
package spampresenter;

import android.content.Context;

import app.mail.mapping.AccountValidator;

import io.reactivex.disposables.CompositeDisposable;

import detailpresenter.MailDetailPresenter;

import repository.EmailRepository;

/**
 * The detail presenter for a spam message; load fills the screen's folder list.
 */
public class SpamDetailPresenter<V extends SpamDetailView> extends MailDetailPresenter<V>
        implements MvpPresenter<V> {

    public SpamDetailPresenter(EmailRepository dataManager, CompositeDisposable compositeDisposable,
                               AccountValidator accountValidator) {
        super(dataManager, compositeDisposable, accountValidator);
    }

    @Override
    public void load(Context context, String folder) {
        loadFolders(context, folder);
    }
}
