package presenters;

import android.content.Context;

import app.presenter.MvpView;

/**
 * The start screen's presenter: first-run bookkeeping, then the screen the app goes on to.
 */
public interface Presenter<V extends MvpView> extends app.presenter.Presenter<V> {
    void init(Context context);

    void load(Context context);

    void destroy();
}
