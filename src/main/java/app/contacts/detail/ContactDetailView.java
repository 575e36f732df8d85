package app.contacts.detail;

import app.mail.model.ContactChip;

import app.presenter.MvpView;

/**
 * Receives a loaded contact chip and the copy confirmation.
 */
public interface ContactDetailView extends MvpView {
  void showContent(ContactChip contactChip);

  void onTextCopied();
}
