/*
 * Declares the trash detail screen's calls: load fills its folder list, and deleteForever removes
 * one message given its folder and id.
 */
package trashpresenter;

import android.content.Context;

import app.presenter.Presenter;

/**
 * Trash detail actions.
 */
public interface MvpPresenter<V extends TrashDetailView> extends Presenter<V> {
    void load(Context context, String folder);

    void deleteForever(String folder, String id);
}
