/*
 * Callbacks the compose presenter uses to fill in contacts, suggestions, sender, signature and
 * quoted text. It also shows an opened mail and reports recipient and attachment checks, a missing
 * sender and closing.
 */
package app.compose;

import java.util.List;

import app.mail.model.ContactChip;
import app.mail.model.MailMessage2;
import app.presenter.MvpView;

import utils.ContactEntry;

/**
 * The compose screen as its presenter sees it.
 */
public interface ComposeView extends MvpView {
    void showContacts(List<ContactEntry> entries);

    void showSuggestions(List<ContactChip> entries);

    void setSignature(String signature);

    void onRecipientChecked(String emailAddress, boolean valid);

    void onComposeClosed();

    void setSender(String alias, String emailAddress);

    void showOpenedMail(MailMessage2 message);

    void showNoSender();

    void showQuotedText(String text);

    void onAttachmentsChecked(boolean withinLimit);
}
