package presenters;

import app.presenter.MvpView;

/**
 * The start screen shows nothing of its own: it only hands over to the next screen.
 */
public interface StartView extends MvpView {
}
