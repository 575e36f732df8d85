package lornenix;

import base.MvpPresenter;
import base.MvpView;

public interface MailsView<V extends MvpView> extends MvpPresenter<V> {
}
