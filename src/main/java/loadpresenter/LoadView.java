package loadpresenter;

import app.presenter.MvpView;

public interface LoadView extends MvpView {
    /**
     * The account could not be used: explains the IMAP/SMTP access and offers a new try.
     */
    void showAccessHelp();

    void openMainScreen();
}
