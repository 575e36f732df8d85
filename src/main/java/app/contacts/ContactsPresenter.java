/*
 * Contract for listing contacts and removing one by address.
 */
package app.contacts;

import app.presenter.Presenter;

public interface ContactsPresenter<V extends ContactsView> extends Presenter<V> {

    void loadContacts();

    void removeContact(String email);
}
