/*
 * Presenter contract for screen views, adding no members of its own.
 */
package mvp;

import app.presenter.Presenter;

public interface ScreenPresenterContract<V extends ScreenState> extends Presenter<V> {
}
