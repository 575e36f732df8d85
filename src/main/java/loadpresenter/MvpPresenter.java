package loadpresenter;

import android.content.Context;

import app.presenter.MvpView;
import app.presenter.Presenter;

public interface MvpPresenter<V extends MvpView> extends Presenter<V> {
    void prepare(Context context);

    /**
     * Checks the current account on the server before loading.
     */
    void checkInfo(Context context);

    /**
     * Loads the folders and the inbox of the current account, then opens the main screen.
     */
    void loadLatest(Context context);
}
