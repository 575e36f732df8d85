/*
 * Contract for presenters: binding a view, plus toolbar, refresh, notification and session
 * actions. attach and onAttach both route to attachView, and detach and onDetach route to
 * detachView.
 */
package app.presenter;

import android.content.Context;

public interface Presenter<V extends MvpView> {

    void attachView(V mvpView);

    void detachView();

    default void attach(V mvpView) {
        attachView(mvpView);
    }

    default void detach() {
        detachView();
    }

    default void onAttach(V mvpView) {
        attachView(mvpView);
    }

    default void onDetach() {
        detachView();
    }

    void hideToolbar();

    void refreshView();

    void cancelNotifications(Context context);

    void clearSession(Context context);
}
