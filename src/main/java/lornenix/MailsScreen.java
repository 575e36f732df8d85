package lornenix;

import base.MvpView;

public interface MailsScreen extends MvpView {
}
