/*
 * Extends the mail-list presenter contract with a callback for a swiped mail.
 */
package mailspresenter;

import android.content.Context;

import app.mail.model.MailMessage2;
import app.presenter.MvpView;

import screens.MailsPresenter;

public interface SwipeMailsPresenter<V extends MvpView> extends MailsPresenter<V> {
    /**
     * The presenter class in this package answers a swipe by opening a reply.
     */
    void onMailSwiped(Context context, String folder, MailMessage2 mail);
}
