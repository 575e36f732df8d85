package mvp;

import presenter.BaseView;

/**
 * Marker type for screen views; adds nothing beyond BaseView.
 */
public interface ScreenState extends BaseView {
}
