/*
 * Turns contact-detail actions into platform calls and one background load. compose opens the mail
 * composer for an address, and shareText and copyToClipboard hand text to a share chooser or to
 * the clipboard. loadContent fetches a contact chip from the repository and pushes it to the
 * attached view. The view, repository and disposable container are inherited from the base
 * presenter, and each load is added to that container so that disposing it cancels the load.
 */
package app.contacts.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import email.freemail.client.R;
import email.freemail.client.ui.activities.compose.ComposeMailActivity;

import app.presenter.BasePresenter;

import repository.EmailRepository;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

public class ContactDetailPresenterImpl<V extends ContactDetailView> extends BasePresenter<V>
    implements ContactDetailPresenter<V> {

  @Override
  public void compose(Context context, String email) {
    ComposeMailActivity.startWithRecipient(context, email);
  }

  @Override
  public void shareText(Context context, String text) {
    Intent sendIntent = new Intent(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");
    sendIntent.putExtra(Intent.EXTRA_TEXT, text);

    // The chooser title comes from a string resource, and the new-task flag lets startActivity
    // work when the context is not an Activity.
    Intent chooserIntent = Intent.createChooser(
        sendIntent,
        context.getResources().getString(R.string.title_share));
    chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    context.startActivity(chooserIntent);
  }

  @Override
  public void copyToClipboard(Context context, String text) {
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    // The clip label is read from a string resource, and only the text argument becomes the clip's
    // content.
    ClipData clipData = ClipData.newPlainText(context.getString(R.string.pref_default_email_signature), text);
    clipboard.setPrimaryClip(clipData);

    this.view.onTextCopied();
  }

  @Override
  public void loadContent(String email) {
    compositeDisposable.add(
        dataManager.loadContactChip(email)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> {
              showViewProgress();
            })
            .doFinally(this::hideViewProgress)
            .subscribe(contactChip -> {
              // The view may have been detached by the time the result arrives on the main thread,
              // so it is read once and checked for null.
              V currentView = view;
              if (currentView != null) {
                currentView.showContent(contactChip);
              }
            }, this::showError)
    );
  }

  public ContactDetailPresenterImpl(EmailRepository dataManager, CompositeDisposable compositeDisposable) {
    super(dataManager, compositeDisposable);
  }
}
