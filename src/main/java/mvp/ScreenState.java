package mvp;

import app.presenter.MvpView;

/**
 * Marker type for screen views; adds nothing beyond MvpView.
 */
public interface ScreenState extends MvpView {
}
