/*
 * Runs the compose screen's work against the email repository and hands each result to the
 * attached view. Most loads subscribe on the io scheduler and deliver on the Android main thread,
 * then go through runIfViewAttached, so a result that arrives after the view has detached is
 * dropped. Any error goes to showError. Every subscription is added to the shared
 * compositeDisposable. The opened field is set by loadOpenedMail and later read by
 * checkAttachmentSize and fetchForwarded, so forwarded attachments are fetched only once the
 * opened mail has been loaded.
 */
package app.compose;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.mail.db.MailFlag2;
import app.mail.mapping.AccountValidator;
import app.mail.model.Attachment2;
import app.mail.model.ContactInfo;
import app.mail.model.MailMessage2;
import app.presenter.ActivityPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import repository.EmailRepository;

import util.Streams;

import utils.EmailValidator;

/**
 * The compose screen's presenter: sender, signature, suggestions, the opened mail, and the
 * checks before a send.
 */
public class ComposePresenter<V extends ComposeView> extends ActivityPresenter<V>
        implements ComposePresenterContract<V> {

    /**
     * Attachments above this many bytes in all are not sent.
     */
    public static final long ATTACHMENTS_LIMIT = 25L * 1024 * 1024;

    /**
     * Not set by the constructor, so it must be assigned before loadContacts runs.
     */
    public ContactsSource contactsSource;
    /**
     * The stored mail that compose was opened on.
     */
    public MailMessage2 opened;

    public ComposePresenter(EmailRepository dataManager, CompositeDisposable compositeDisposable,
                            AccountValidator accountValidator) {
        super(dataManager, compositeDisposable, accountValidator);
    }

    /**
     * Device contacts are stored as friends, so they come back as suggestions.
     */
    @Override
    public void loadContacts(Context context) {
        // The saved result of addMissingContacts is mapped back to the original device entries, so
        // the view gets them only after they are stored.
        compositeDisposable.add(Observable.fromCallable(() -> contactsSource.load(context))
                .subscribeOn(Schedulers.io())
                .flatMap(entries -> dataManager.addMissingContacts(ContactInfo.fromContacts(entries)).map(saved -> entries))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entries -> runIfViewAttached(() -> view.showContacts(entries)), this::showError));
    }

    @Override
    public void loadSenderAddress() {
        compositeDisposable.add(dataManager.observeCurrentAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(account -> runIfViewAttached(() -> {
                    if (account.isEmpty()) {
                        view.showNoSender();
                    } else {
                        String alias = account.value.displayName;
                        view.setSender(alias == null || alias.isEmpty() ? account.value.login : alias,
                                account.value.login);
                    }
                }), this::showError));
    }

    @Override
    public void loadSignature() {
        // The signature is read on the calling thread, not on a scheduler.
        runIfViewAttached(() -> view.setSignature(dataManager.getEmailSignature()));
    }

    @Override
    public void loadOpenedMail(String id) {
        compositeDisposable.add(dataManager.observeMessageByMailId(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    // The field is set even when no view is attached, so later attachment fetches
                    // can still use it.
                    opened = message;
                    runIfViewAttached(() -> view.showOpenedMail(message));
                }, this::showError));
    }

    @Override
    public void checkAddress(String emailAddress) {
        // A null address is reported as invalid without calling the validator.
        runIfViewAttached(() -> view.onRecipientChecked(emailAddress,
                emailAddress != null && EmailValidator.isValid(emailAddress)));
    }

    @Override
    public void loadSuggestions() {
        compositeDisposable.add(dataManager.observeContacts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contacts -> runIfViewAttached(() -> view.showSuggestions(contacts)), this::showError));
    }

    /**
     * Leaving a screen opened on a stored message ends the compose session.
     */
    @Override
    public void closeCompose(String id, String folder) {
        runIfViewAttached(() -> view.onComposeClosed());
    }

    /**
     * A forwarded attachment has no file yet: before the send goes on, its content is taken from
     * the opened mail on the server, as the detail screen saves it.
     */
    @Override
    public void checkAttachmentSize(List<Attachment2> attachments) {
        long total = 0;
        for (Attachment2 attachment : attachments) {
            total += attachment.size;
        }
        // The limit is 26,214,400 bytes. For example, attachments of 20 MiB and 6 MiB total 26
        // MiB, which is over the limit. The filter then passes nothing, nothing is fetched, and
        // the view receives false.
        boolean withinLimit = total <= ATTACHMENTS_LIMIT;
        // The list is copied, but the attachment objects are shared, so paths set by
        // fetchForwarded show up in the caller's list. concatMap fetches one attachment at a time
        // in order. toList waits for all of them, and a single failure goes to showError instead
        // of onAttachmentsChecked.
        compositeDisposable.add(Observable.fromIterable(new ArrayList<>(attachments))
                .filter(attachment -> withinLimit && attachment.path.isEmpty() && opened != null)
                .concatMap(this::fetchForwarded)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fetched -> runIfViewAttached(() -> view.onAttachmentsChecked(withinLimit)), this::showError));
    }

    /**
     * The attachment's content in a file of its name, which the attachment then points at.
     */
    public Observable<File> fetchForwarded(Attachment2 attachment) {
        // Files go under the temp directory in a folder per opened row id. Only the last path part
        // of the name is kept, so "x/report.pdf" becomes "report.pdf".
        File dir = new File(System.getProperty("java.io.tmpdir"), "forwarded/" + opened.rowId);
        File file = new File(dir, new File(attachment.name).getName());
        return accountValidator.fetchAttachment(opened.folder, opened.mailId, attachment.name).map(content -> {
            // mkdirs is tried only when the directory does not exist yet. An empty content, a
            // directory that cannot be made, or a failed copy all end the stream with this
            // IOException.
            if (content.isEmpty() || !(dir.isDirectory() || dir.mkdirs()) || !Streams.copy(content.value, file)) {
                throw new IOException("No attachment " + attachment.name);
            }
            // The attachment now points at the file, so a later size check no longer fetches it.
            attachment.path = file.getPath();
            return file;
        });
    }

    /**
     * A sent forward draft is no longer a draft: its stored copy goes.
     */
    @Override
    public void removeSentDraft(String id) {
        // The message is looked up first only to learn its folder for the removal. The result is
        // ignored.
        compositeDisposable.add(dataManager.observeMessageByMailId(id)
                .subscribeOn(Schedulers.io())
                .flatMap(message -> dataManager.removeMessageRecord(message.folder, id))
                .subscribe(removed -> { }, this::showError));
    }

    @Override
    public void markMessageAnswered(String id) {
        compositeDisposable.add(dataManager.observeMessageByMailId(id)
                .subscribeOn(Schedulers.io())
                .map(message -> {
                    // The flag is added to the loaded message before it is written back. The
                    // update's result is ignored.
                    message.addSystemFlag(MailFlag2.ANSWERED);
                    return dataManager.updateMessage(message);
                })
                .subscribe(updated -> { }, this::showError));
    }

    /**
     * The replied-to text, each line quoted with "> ", after a blank line.
     */
    @Override
    public void quoteReply(Context context, MailMessage2 message) {
        StringBuilder quoted = new StringBuilder();
        String text = message.getPlainText();
        if (!text.isEmpty()) {
            quoted.append("\n\n");
            // The limit -1 keeps trailing empty lines, so "a\nb\n" yields three quoted lines, the
            // last one being "> ". Empty text gives an empty quote with no blank lines.
            for (String line : text.split("\n", -1)) {
                quoted.append("> ").append(line).append('\n');
            }
        }
        runIfViewAttached(() -> view.showQuotedText(quoted.toString()));
    }
}
