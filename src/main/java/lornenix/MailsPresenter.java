package lornenix;

import base.BasePresenter;
import base.MvpView;

import io.reactivex.disposables.CompositeDisposable;

import repository.EmailRepository;

import app.mail.mapping.AccountValidator;

public class MailsPresenter<V extends MvpView> extends BasePresenter<V> implements MailsView<V> {
    public MailsPresenter(EmailRepository emailRepository,
                          CompositeDisposable compositeDisposable, AccountValidator accountValidator) {

        super(emailRepository, compositeDisposable, accountValidator);
    }
}
