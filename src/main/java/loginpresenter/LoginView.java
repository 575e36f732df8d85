package loginpresenter;

import app.presenter.MvpView;

public interface LoginView extends MvpView {
    /**
     * No provider entry is known for the address's domain.
     */
    void showProviderNotFound();

    /**
     * The server refused the login and password.
     */
    void showProtocolError();

    /**
     * Explains that the provider must allow IMAP/SMTP access.
     */
    void showProviderInfo();

    void showGenericError();
}
