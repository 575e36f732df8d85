package loginpresenter;

import android.content.Context;

import app.presenter.MvpView;
import app.presenter.Presenter;

public interface MvpPresenter<V extends MvpView> extends Presenter<V> {
    void startSetup(Context context);

    void onPermissionGranted(Context context);

    void login(Context context, String email, String password);
}
