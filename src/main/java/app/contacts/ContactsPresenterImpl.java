/*
 * Maps the repository's contact chips to Recipient objects away from the main thread and hands
 * them to the view on the main thread. Both subscriptions are held in compositeDisposable. Both
 * send any error to view.showFailure rather than to the base showError.
 */
package app.contacts;

import app.mail.model.Recipient;
import app.presenter.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import repository.EmailRepository;

/**
 * The friends gathered from the stored mail of every account; removes one by its address.
 */
public class ContactsPresenterImpl<V extends ContactsView> extends BasePresenter<V> implements ContactsPresenter<V> {

    public ContactsPresenterImpl(EmailRepository dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
    }

    @Override
    public void loadContacts() {
        // map runs on the io scheduler too, because subscribeOn applies upstream no matter where
        // it is placed.
        compositeDisposable.add(dataManager.observeContacts()
                .map(Recipient::fromChips)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contacts -> runIfViewAttached(() -> view.showContacts(contacts)),
                        error -> runIfViewAttached(() -> view.showFailure())));
    }

    /**
     * The store yields true once no friend with that address is left.
     */
    @Override
    public void removeContact(String email) {
        // Only the address is passed to the store, so every friend with that address is affected,
        // whichever account it came from.
        compositeDisposable.add(dataManager.removeFriend(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(removed -> runIfViewAttached(() -> {
                    // A false result leaves the view as it is and shows no failure.
                    if (removed) {
                        view.onContactRemoved(email);
                    }
                }), error -> runIfViewAttached(() -> view.showFailure())));
    }
}
