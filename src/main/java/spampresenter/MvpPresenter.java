/*
 * Declares the one call the spam detail screen adds: load, given a context and the message's
 * folder.
 */
package spampresenter;

import android.content.Context;

import app.presenter.Presenter;

/**
 * Spam detail actions.
 */
public interface MvpPresenter<V extends SpamDetailView> extends Presenter<V> {
    void load(Context context, String folder);
}
