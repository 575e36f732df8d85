/*
 * Presenter contract for the compose screen. It covers contacts and suggestions, the sender and
 * signature, the opened mail and its quoted reply, recipient and attachment checks, and closing
 * the screen or removing a sent draft.
 */
package app.compose;

import android.content.Context;

import java.util.List;

import app.mail.model.Attachment2;
import app.mail.model.MailMessage2;
import app.presenter.Presenter;

/**
 * Compose actions; each answers through a ComposeView callback.
 */
public interface ComposePresenterContract<V extends ComposeView> extends Presenter<V> {
    void loadContacts(Context context);

    void loadSenderAddress();

    void loadSignature();

    void loadOpenedMail(String id);

    void checkAddress(String emailAddress);

    void loadSuggestions();

    void closeCompose(String id, String folder);

    void checkAttachmentSize(List<Attachment2> attachments);

    void removeSentDraft(String id);

    void markMessageAnswered(String id);

    void quoteReply(Context context, MailMessage2 message);
}
