/*
 * Declares what a gathered mail list asks of its presenter: load the outbox, the waiting drafts or
 * the starred mail, open a selected mail, and start or stop with the screen.
 */
package selection;

import android.content.Context;

import app.mail.model.MailMessage2;
import app.presenter.MvpView;

/**
 * What a SelectionView asks of its presenter.
 */
public interface Presenter<V extends MvpView> extends app.presenter.Presenter<V> {
    void loadOutbox();

    void loadWaiting();

    void loadStarred();

    void onMailSelected(Context context, String folder, MailMessage2 mail);

    void start();

    void stop();
}
