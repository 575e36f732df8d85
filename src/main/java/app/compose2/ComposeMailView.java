package app.compose2;

import app.mail.model.ContactChip;

import app.presenter.MvpView;

public interface ComposeMailView extends MvpView {
  void showContent(ContactChip contactChip);

  /**
   * Called once copyToClipboard has set the primary clip.
   */
  void onSignatureCopied();
}
