package app.compose2;

import android.content.Context;

import app.presenter.Presenter;

/**
 * Views driven by this presenter must implement ComposeMailView.
 */
public interface ComposePresenter<V extends ComposeMailView> extends Presenter<V> {

  void loadContent(String email);

  void copyToClipboard(Context context, String text);

  void shareText(Context context, String text);

  void compose(Context context, String email);

}
