package mvp;

import app.presenter.Presenter;

/**
 * Binds the presenter contract to views bounded by ScreenState.
 */
public interface ScreenView<V extends ScreenState> extends Presenter<V> {
}
