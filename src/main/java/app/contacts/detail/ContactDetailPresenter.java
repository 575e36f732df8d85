/*
 * Contract for the contact detail screen: load one contact by address, copy or share text, and
 * start a mail to it.
 */
package app.contacts.detail;

import android.content.Context;

import app.presenter.Presenter;

/**
 * Views driven by this presenter must implement ContactDetailView.
 */
public interface ContactDetailPresenter<V extends ContactDetailView> extends Presenter<V> {

  void loadContent(String email);

  void copyToClipboard(Context context, String text);

  void shareText(Context context, String text);

  void compose(Context context, String email);

}
