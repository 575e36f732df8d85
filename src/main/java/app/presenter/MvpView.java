package app.presenter;

/**
 * Screen states a presenter drives: progress, content and error.
 */
public interface MvpView {
    void showProgress();

    void hideProgress();

    void showContent();

    void showError(Throwable throwable);
}
