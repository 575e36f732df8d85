package app.presenter;

/**
 * Screen states a presenter drives: the no-internet notice, progress and error.
 */
public interface MvpView {
    void showNoInternet();

    void hideProgress();

    void showProgress();

    void showError(Throwable throwable);
}
