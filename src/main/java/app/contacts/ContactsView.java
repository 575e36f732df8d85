/*
 * Callbacks for the contacts screen: show the list, drop one removed address, report a failure.
 */
package app.contacts;

import app.mail.model.Recipient;
import app.presenter.MvpView;

import java.util.List;

public interface ContactsView extends MvpView {

    void showContacts(List<Recipient> contacts);

    void onContactRemoved(String email);

    void showFailure();
}
