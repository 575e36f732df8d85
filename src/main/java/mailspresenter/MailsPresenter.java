package mailspresenter;

import android.content.Context;

import app.mail.folder.MailFolders;
import app.mail.mapping.MailMessageUtils;
import app.mail.model.MailMessage2;
import app.presenter.ActivityPresenter;
import app.presenter.MvpView;

import email.freemail.client.ui.activities.compose.ComposeMailActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import repository.EmailRepository;

import app.mail.mapping.AccountValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Presenter of a folder's mail list. The server is changed first, then the stored copy, then the
 * list; a failed step ends in the view's error.
 */
public class MailsPresenter<V extends MvpView> extends ActivityPresenter<V> implements SwipeMailsPresenter<V> {
    public String folder;
    /** The mail the last swipe removed and its row, for undoRemove. */
    public MailMessage2 removedMail;
    public int removedPosition;

    public MailsPresenter(EmailRepository emailRepository,
                          CompositeDisposable compositeDisposable, AccountValidator accountValidator) {

        super(emailRepository, compositeDisposable, accountValidator);
    }

    public screens.MailsView mailsView() {
        return (screens.MailsView) view;
    }

    /**
     * Runs the work off the main thread and hands its result to the attached view.
     */
    public <T> void run(Observable<T> work, io.reactivex.functions.Consumer<T> onResult, Runnable onError) {
        compositeDisposable.add(work
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (view != null) {
                        onResult.accept(result);
                    }
                }, error -> runIfViewAttached(onError)));
    }

    /**
     * Newest received first, as the list shows mail; mail with no date last.
     */
    public static List<MailMessage2> newestFirst(List<MailMessage2> mails) {
        List<MailMessage2> sorted = new ArrayList<>(mails);
        Collections.sort(sorted, (a, b) -> a.createdDate == null ? (b.createdDate == null ? 0 : 1)
                : b.createdDate == null ? -1 : b.createdDate.compareTo(a.createdDate));
        return sorted;
    }

    @Override
    public void setFolder(String folder) {
        this.folder = folder;
    }

    /**
     * The stored mail of the folder, in place of what the list shows.
     */
    @Override
    public void reload() {
        runIfViewAttached(() -> mailsView().clearMails());
        run(dataManager.observeFolderMessages(folder).map(MailsPresenter::newestFirst), mails -> mailsView().setMailList(mails),
                () -> mailsView().showError());
    }

    /**
     * The count of unread stored inbox mail goes to the title.
     */
    @Override
    public void refreshUnreadCount() {
        run(dataManager.observeFolderMessages(MailFolders.inboxFolder()).map(MailMessageUtils::countUnread),
                unread -> mailsView().updateTitle(unread), () -> {
                });
    }

    /**
     * The folder's mail received on the server since the date (all of it without one) is stored;
     * what was new to the store goes on top of the list.
     */
    @Override
    public void fetchMails(Context context, String folder, Date since) {
        run(Observable.fromCallable(dataManager::getAccount)
                        .flatMap(account -> accountValidator.fetchNewMails(account, folder, since)
                                .flatMap(mails -> dataManager.storeMails(mails, account.login)).map(MailsPresenter::newestFirst)),
                mails -> mailsView().updateMailList(mails),
                () -> {
                    mailsView().updateMailList(new ArrayList<>());
                    mailsView().showError();
                });
    }

    /**
     * The server's mail before the last one shown is stored and what was new is added below.
     */
    @Override
    public void loadMore(String folder, String lastMailId) {
        run(Observable.fromCallable(dataManager::getAccount)
                        .flatMap(account -> accountValidator.fetchMailsBefore(folder, lastMailId)
                                .flatMap(mails -> dataManager.storeMails(mails, account.login)).map(MailsPresenter::newestFirst)),
                mails -> mailsView().appendMails(mails),
                () -> {
                    mailsView().appendMails(new ArrayList<>());
                    mailsView().showError();
                });
    }

    @Override
    public void clearFolder(String folder) {
        run(accountValidator.clearFolder(folder).map(done -> dataManager.clearFolder(folder)),
                done -> mailsView().onFolderCleared(folder), () -> mailsView().showError());
    }

    @Override
    public void clearFolderToTrash(String folder) {
        run(accountValidator.clearFolderToTrash(folder).map(done -> dataManager.clearFolderToTrash(folder)),
                done -> mailsView().onFolderCleared(folder), () -> mailsView().showError());
    }

    /**
     * Opens a reply to the mail.
     */
    @Override
    public void openReply(Context context, String folder, MailMessage2 mail) {
        ComposeMailActivity.startReply(context, folder, mail.mailId);
    }

    @Override
    public void onMailSwiped(Context context, String folder, MailMessage2 mail) {
        openReply(context, folder, mail);
    }

    /**
     * Takes the mail off the list at once and moves it to the trash folder; undoRemove brings it
     * back.
     */
    @Override
    public void removeMail(MailMessage2 mail, int position) {
        removedMail = mail;
        removedPosition = position;
        runIfViewAttached(() -> mailsView().removeMail(mail));
        run(accountValidator.moveToTrash(mail.folder, mail.mailId).map(moved -> dataManager.toTrash(mail.folder, mail.mailId)),
                moved -> mailsView().showRemoveResult(true), () -> mailsView().showRemoveResult(false));
    }

    @Override
    public void undoRemove() {
        MailMessage2 mail = removedMail;
        int position = removedPosition;
        if (mail == null) {
            return;
        }
        removedMail = null;
        String trash = MailFolders.trashFolder();
        run(accountValidator.moveTo(trash, mail.mailId, mail.folder)
                        .flatMap(moved -> dataManager.moveMessage(trash, mail.mailId, mail.folder)),
                moved -> mailsView().insertMail(mail, position), () -> mailsView().showError());
    }

    /**
     * The mail moves to the spam folder, so it leaves the list.
     */
    @Override
    public void markAsSpam(String folder, String mailId) {
        run(accountValidator.dislike(folder, mailId).map(moved -> dataManager.toDislike(folder, mailId)),
                moved -> mailsView().updateMail(new MailMessage2(mailId, MailFolders.spamFolder())),
                () -> mailsView().showError());
    }

    @Override
    public void markSelectedAsSpam(String folder, List<String> mailIds) {
        List<String> ids = new ArrayList<>(mailIds);
        run(Observable.fromIterable(ids).concatMap(id -> accountValidator.dislike(folder, id)).toList().toObservable()
                        .map(moved -> dataManager.toDislike(folder, ids)),
                moved -> mailsView().onSelectionActionDone(), () -> mailsView().onSelectionActionFailed());
    }

    @Override
    public void deleteSelected(String folder, List<String> mailIds) {
        List<String> ids = new ArrayList<>(mailIds);
        run(Observable.fromIterable(ids).concatMap(id -> accountValidator.moveToTrash(folder, id)).toList().toObservable()
                        .map(moved -> dataManager.toTrash(folder, ids)),
                moved -> mailsView().onSelectionActionDone(), () -> mailsView().onSelectionActionFailed());
    }

    /**
     * Stars or unstars the stored mail; the row is redrawn from the store.
     */
    @Override
    public void toggleFavorite(String folder, String mailId) {
        run(dataManager.toggleStarred(folder, mailId).flatMap(flagged -> dataManager.getMessage(folder, mailId)),
                mail -> mailsView().updateMail(mail), () -> mailsView().showError());
    }
}
