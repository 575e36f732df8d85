/*
 * Presents one mail message: each method builds an RxJava chain that reads or changes the message
 * on the io scheduler, then switches to the main thread to update the view. Remote work goes
 * through accountValidator and the stored copy through dataManager; for trashing, seen toggling,
 * dislike and moves the server call runs first and the store is updated only after it emits. Every
 * subscription goes into the shared compositeDisposable. Most chains show progress on subscribe
 * and hide it in doFinally, and view calls are guarded because the view may be gone by then.
 */
package detailpresenter;

import android.content.Context;

import app.mail.model.FolderType;
import app.mail.mapping.AccountValidator;
import email.freemail.api.mail.entities.ContentType;
import app.mail.model.MailMessage2;
import app.mail.model.MessageContent;
import app.mail.db.MailFlag2;
import app.presenter.ActivityPresenter;
import app.presenter.MvpView;

import email.freemail.client.ui.activities.compose.ComposeMailActivity;

import repository.EmailRepository;
import repository.Optional;

import util.Streams;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import rx.operators.ObservableDoOnEach;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MailDetailPresenter<V extends MailView> extends ActivityPresenter<V>
		implements MailPresenter<V> {

	/**
	 * Builds the folder picker list: every FolderType in enum order, then each folder name
	 * dataManager returns, with the entries matching folder marked selected. The map sits after
	 * observeOn(mainThread), so the list is built on the main thread. folder must be non-null,
	 * since the second loop calls equals on it.
	 */
	@Override
	public void loadFolders(Context context, final String folder) {
		compositeDisposable.add(dataManager.getFolders()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(folders -> {
					ArrayList<FolderItem> folderList = new ArrayList<>();
					for (FolderType item : FolderType.values()) {
						// Matches on the folder key; the localized string is what gets shown, the key is
						// where a move goes.
						if (item.folder.equals(folder)) {
							folderList.add(new FolderItem(context.getString(item.idName), true, item.folder));
						} else {
							folderList.add(new FolderItem(context.getString(item.idName), false, item.folder));
						}
					}

					for (String folderName : folders) {
						folderList.add(folder.equals(folderName)
								? new FolderItem(folderName, true)
								: new FolderItem(folderName, false));
					}

					return folderList;
				})
				.subscribe(items -> view.showFolders(items)));
	}

	/**
	 * Reads the stored copy, fetches from the server only when it has no contents, combines the
	 * two, saves the result, then marks the message seen and shows one content part. Both
	 * indicators are hidden in doFinally whether the chain completes, fails or is disposed.
	 */
	@Override
	public void loadMessageBody(final Context context, final String folder, final String uid) {
		Observable message = dataManager.getMessage(folder, uid)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io());
		// Fetches the full message when the stored copy has no contents yet
		Function<MailMessage2, ObservableSource> mapper = stored -> {
			if (stored.contents.isEmpty()) {
				return accountValidator.fetchMessage(folder, uid);
			}
			return Observable.fromCallable(new ConstantCallable(stored));
		};
		MessageMerger merger = MessageMerger.INSTANCE;
		int bufferSize = Flowable.bufferSize();
		ObjectHelper.requireNonNull(mapper, "mapper is null");
		ObjectHelper.requireNonNull(merger, "combiner is null");
		// Each stored message is paired with what its mapper source emits and both go to merger;
		// false means the first error ends the stream, and bufferSize is both the concurrency
		// limit and the prefetch.
		compositeDisposable.add(message.flatMap(mapper, merger, false, bufferSize, bufferSize)
				.flatMap(mail -> dataManager.saveMessage((MailMessage2) mail).map(saved -> new Optional<>(mail)))
				.observeOn(AndroidSchedulers.mainThread())
				.doFinally(() -> {
					MvpView currentView = view;
					if (currentView != null) {
						currentView.hideProgress();
					}

					runIfViewAttached(() -> view.hideContentLoading());
				})
				.doOnSubscribe(disposable -> {
					showViewProgress();
					runIfViewAttached(() -> view.showContentLoading());
				})
				.subscribe(notification -> {
					// The message is marked seen and rendered only when the saved message came through.
					if (!((Optional) notification).isEmpty()) {
						// Marking seen runs as its own subscription and does not hold up the body;
						// its result is dropped and only an error reaches showError.
						compositeDisposable.add(accountValidator.markSeen(folder, uid)
								.subscribeOn(Schedulers.io())
								.observeOn(Schedulers.io())
								.subscribe(NoOpConsumer.INSTANCE, this::showError));
						if (view != null) {
							final MailMessage2 mail = (MailMessage2) ((Optional) notification).value;
							MessageContent content;
							// With one part that part is shown; with two, the second wins only if
							// it is text/html, so [plain, html] shows html and [html, plain] shows
							// the first; any other count falls back to a newly constructed
							// MessageContent.
							switch (mail.contents.size()) {
								case 1:
									content = mail.contents.get(0);
									break;
								case 2:
									content = mail.contents.get(1);
									if (!ContentType.TEXT_HTML.type.equals(content.type)) {
										content = mail.contents.get(0);
									}
									break;
								default:
									content = new MessageContent();
									break;
							}
							view.showMessageBody(content.type, content.content);
						}
					}
				}, error -> showError((Throwable) error)));
	}

	/**
	 * Reply, reply-all and redirect only start the compose screen; no stream, progress or view
	 * callback is involved.
	 */
	@Override
	public void openReplyAll(Context context, String folder, String uid) {
		ComposeMailActivity.startReplyAll(context, folder, uid);
	}

	@Override
	public void openRedirect(Context context, String folder, String uid) {
		ComposeMailActivity.startRedirect(context, folder, uid);
	}

	@Override
	public void openReply(Context context, String folder, String uid) {
		ComposeMailActivity.startReply(context, folder, uid);
	}

	/**
	 * Trashes the message on the server, then in the store, and reports the Boolean the server
	 * emitted.
	 */
	@Override
	public void trashMessage(Context context, final String folder, final String uid) {
		Observable observable = accountValidator.moveToTrash(folder, uid)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io());
		// The emitted Boolean is ignored, so the stored copy is trashed on every emission, false
		// included.
		final Consumer<Boolean> trashLocally = trashed -> dataManager.toTrash(folder, uid);
		final Consumer emptyConsumer = Functions.emptyConsumer();
		final Action emptyAction = Functions.EMPTY_ACTION;
		// trashLocally is the only non-empty handler, so the store changes only from emitted
		// values, still on the io thread before the switch to main.
		compositeDisposable.add(new ObservableDoOnEach<Boolean>(observable, trashLocally,
						emptyConsumer,
						emptyAction,
						emptyAction)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(disposable -> {
					showViewProgress();
				})
				.doFinally(this::hideViewProgress)
				.subscribe(trashed -> runIfViewAttached(() -> view.showTrashed(trashed.booleanValue())),
						this::showError));
	}

	@Override
	public void trashStoredCopy(String folder, String uid) {
		// Nothing is shown on the view when the move finishes.
		compositeDisposable.add(dataManager.moveMessageToTrash(folder, uid)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe());
	}

	/**
	 * Flips the seen state on the server, then in the store; the view gets the Boolean from
	 * updateSeenState, not the server's value.
	 */
	@Override
	public void toggleSeen(final String folder, final String uid) {
		compositeDisposable.add(accountValidator
				.changeSeenState(folder, uid)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.flatMap(seen -> dataManager.updateSeenState(folder, uid))
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(disposable -> {
					showViewProgress();
				})
				.doFinally(this::hideViewProgress)
				.subscribe(toggled -> {
					V currentView = view;
					if (currentView != null) {
						currentView.showSeenToggled(toggled.booleanValue());
					}
				}, this::showError));
	}

	/**
	 * toDislike runs synchronously inside map on the io thread, and its return value, not the
	 * server's, goes to showDislike.
	 */
	@Override
	public void markDislike(Context context, final String folder, final String uid) {
		compositeDisposable.add(accountValidator
				.dislike(folder, uid)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.map(moved -> dataManager.toDislike(folder, uid))
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(disposable -> {
					showViewProgress();
				})
				.doFinally(this::hideViewProgress)
				.subscribe(dislike -> {
					V currentView = view;
					if (currentView != null) {
						currentView.showDislike(dislike);
					}
				}, this::showError));
	}

	/**
	 * Marks only the stored copy read: SEEN is added if missing and RECENT removed if present, so
	 * [RECENT] becomes [SEEN] and [SEEN] stays. The list is changed in place, and that same object
	 * is saved and shown.
	 */
	@Override
	public void markRead(final String folder, final String uid) {
		compositeDisposable.add(dataManager.getMessage(folder, uid)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())// WRITE FLAG STATE
				.map(mailMessage -> {
					List flags = mailMessage.systemFlags;
					if (!flags.contains(MailFlag2.SEEN)) {
						flags.add(MailFlag2.SEEN);
					}
					if (flags.contains(MailFlag2.RECENT)) {
						flags.remove(MailFlag2.RECENT);
					}
					dataManager.updateMessage(mailMessage);
					return mailMessage;
				})
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(disposable -> {
					showViewProgress();
				})
				.doFinally(this::hideViewProgress)
				.subscribe(mail -> {
					V currentView = view;
					if (currentView != null) {
						currentView.showMail(mail);
					}
				}, this::showError));
	}

	@Override
	public void toggleStarred(String folder, final String uid) {
		// Starring changes only the stored copy; accountValidator is not called.
		compositeDisposable.add(dataManager.toggleStarred(folder, uid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(disposable -> {
					showViewProgress();
				})
				.doFinally(this::hideViewProgress)
				.subscribe(flagged -> {
					V currentView = view;
					if (currentView != null) {
						currentView.showStarred(flagged.booleanValue());
					}
				}, this::showError));
	}

	/**
	 * Fetches one attachment part and writes it under dir, named by part; an empty name reaches
	 * the view when nothing was fetched, the target leaves dir or the copy fails.
	 */
	@Override
	public void saveAttachment(final String dir, String folder, final String uid, String part) {
		compositeDisposable.add(accountValidator
				.fetchAttachment(folder, uid, part)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.map(notification -> {
					if (!notification.isEmpty()) {
						File file = new File(dir, part);
						// The containment check runs before the copy, so nothing is written
						// outside dir: with dir /data/att, part a.pdf passes but ../a.pdf resolves
						// to /data/a.pdf and is rejected.
						if (isInsideDirectory(new File(dir, "."), file)
								&& Streams.copy(notification.value, file)) {
							return file.getName();
						}
					}

					return "";
				})
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(disposable -> {
					showViewProgress();
				})
				.doFinally(this::hideViewProgress)
				.subscribe(filename -> runIfViewAttached(() -> {
					if (filename.equals("")) {
						view.showAttachmentNotSaved();
					} else {
						view.showAttachmentSaved(filename);
					}
				}), this::showError));
	}

	/**
	 * Moves the message to target on the server and then in the store; an error from either step
	 * goes to showError.
	 */
	@Override
	public void moveMessage(Context context, final String folder, final String uid, String target) {
		compositeDisposable.add(accountValidator
				.moveTo(folder, uid, target)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.flatMap(moved -> dataManager.moveMessage(folder, uid, target))
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(disposable -> {
					showViewProgress();
				})
				.doFinally(this::hideViewProgress)
				.subscribe(moved -> runIfViewAttached(() -> view.showMoved()), this::showError));
	}

	/**
	 * Compares canonical paths so .. segments are resolved; the appended separator keeps
	 * /data/att2/x from counting as inside /data/att. An IOException counts as outside.
	 */
	private static boolean isInsideDirectory(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return filePath.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Returns the stored object itself, changed in place; fetched is only read.
	 */
	public static MailMessage2 mergeContents(MailMessage2 stored, MailMessage2 fetched) throws Exception {
		// Only an empty stored copy is filled; one that already has contents ignores the fetched
		// ones.
		if (stored.contents.isEmpty()) {
			stored.contentType = fetched.contentType;
			// The stored copy now shares the fetched list object.
			stored.contents = fetched.contents;
		}

		return stored;
	}

	public MailDetailPresenter(EmailRepository dataManager,
	                           CompositeDisposable compositeDisposable,
	                           AccountValidator accountValidator) {
		super(dataManager, compositeDisposable, accountValidator);
	}
}
