package ralrito;

import android.content.Context;

import app.mail.folder.MailFolder2;
import app.mail.mapping.AccountValidator;
import app.mail.model.ContentType2;
import app.mail.model.MailMessage2;
import app.mail.model.MessageContent;
import app.mail.model.MessageFlag;
import app.presenter.ActivityPresenter;
import app.presenter.MvpView;

import email.freemail.client.ui.activities.compose.ComposeMailActivity;

import repository.EmailRepository;

import util.Streams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Each action runs its remote or stored step, then reports the result to the view.
 */
public class MailDetailPresenter<V extends MailView> extends ActivityPresenter<V>
		implements MailPresenter<V> {

	@Override
	public void loadFolders(Context context, final String folder) {
		compositeDisposable.c(dataManager.getFolders()
				.b(h3.a_2.b_4)
				.a(u2.a_2.a())
				.b(folders -> {
					// Built-in folders come first in enum order, then the names from getFolders;
					// each one is marked selected when it equals folder.
					ArrayList<FolderItem> folderList = new ArrayList<>();
					for (MailFolder2 item : MailFolder2.values()) {
						// Matches on the folder key, but the localized string is what gets shown.
						if (item.folder.equals(folder)) {
							String string = context.getString(item.idName);
							folderList.add(new FolderItem(string, true));
						} else {
							String name = context.getString(item.idName);
							folderList.add(new FolderItem(name, false));
						}
					}

					for (String folderName : folders) {
						folderList.add(folder.equals(folderName)
								? new FolderItem(folderName, true)
								: new FolderItem(folderName, false));
					}

					return folderList;
				})
				.c(items -> ((MailView) view).showFolders(items)));
	}

	@Override
	public void openThread(final Context context, final String folder, final String uid) {
		v2.a_2 disposables = compositeDisposable;
		t2.b message = dataManager.getMessage(folder, uid)
				.b(h3.a_2.b_4)
				.a(h3.a_2.b_4);
		// Fetches the full message when the stored copy has no contents yet
		x2.d_2<MailMessage2, t2.c_2> mapper = draft -> {
			if (draft.contents.isEmpty()) {
				return navigator.fetchMessage(folder, uid);
			}
			return t2.b.a(new ConstantCallable(draft));
		};
		// The merger keeps the stored message and takes only the fetched contents, so its other
		// stored fields survive.
		MessageMerger merger = MessageMerger.INSTANCE;
		int bufferSize = t2.a_2.a;
		// Both functions must be non-null before the combining stage is built.
		z2.b.a(mapper, "mapper is null");
		z2.b.a(merger, "combiner is null");
		// The merged message is saved before it reaches the view, so the next open finds contents
		// and skips the fetch.
		disposables.c(message.a(new c3.j_2(merger, mapper), false, bufferSize, bufferSize)
				.a(mail -> dataManager.saveMessage((MailMessage2) mail))
				.a(u2.a_2.a())
				.b(() -> {
					// View is read once into a local, so it cannot go null between the check and
					// the call.
					MvpView currentView = view;
					if (currentView != null) {
						currentView.hideProgress();
					}

					runIfViewAttached(() -> ((MailView) view).showRefresh());
				})
				.b(disposable -> {
					showViewContent();
					runIfViewAttached(() -> ((MailView) view).onActionDone());
				})
				.a(notification -> {
					// The message is marked seen and rendered only when notification.a() is false.
					if (!notification.a()) {
						// The result of marking it seen is ignored; only its error goes to
						// showError.
						compositeDisposable.c(navigator.markSeen(folder, uid)
								.b(h3.a_2.b_4)
								.a(h3.a_2.b_4)
								.a(NoOpConsumer.INSTANCE, this::showError));
						if (view != null) {
							final MailMessage2 mail = (MailMessage2) notification.a;
							MessageContent content;
							// A single part is shown as is. With two parts, the second is used if
							// it is HTML, else the first. No parts, or more than two, show an
							// empty MessageContent.
							switch (mail.contents.size()) {
								case 1:
									content = mail.contents.get(0);
									break;
								case 2:
									content = mail.contents.get(1);
									if (!ContentType2.TEXT_HTML.type.equals(content.type)) {
										content = mail.contents.get(0);
									}
									break;
								default:
									content = new MessageContent();
									break;
							}
							((MailView) view).showMessage(content.type, content.content);
						}
					}
				}, this::showError));
	}

	@Override
	public void openCompose(Context context, String folder, String uid) {
		ComposeMailActivity.startReplyAll(context, folder, uid);
	}

	@Override
	public void openReply(Context context, String folder, String uid) {
		ComposeMailActivity.startRedirect(context, folder, uid);
	}

	@Override
	public void openForward(Context context, String folder, String uid) {
		ComposeMailActivity.startReply(context, folder, uid);
	}

	@Override
	public void trashMessage(Context context, final String folder, final String uid) {
		v2.a_2 disposables = compositeDisposable;
		t2.b observable = navigator.moveToTrash(folder, uid)
				.b(h3.a_2.b_4)
				.a(h3.a_2.b_4);
		// The local trash update runs after the remote move, and the remote result is not used.
		final x2.c_2<Boolean> afterBlank = trashed -> dataManager.toTrash(folder, uid);
		final x2.c_2 emptyConsumer = z2.a_2.c;
		final x2.a_2 emptyAction = z2.a_2.b;
		disposables.c(observable
				.a(afterBlank,
						emptyConsumer,
						emptyAction,
						emptyAction)
				.a(u2.a_2.a())
				.b(disposable -> {
					showViewContent();
				})
				.b(this::onSessionFinished)
				.a(flagged -> runIfViewAttached(() -> ((MailView) view).showFlagged(flagged.booleanValue())),
						this::showError));
	}

	@Override
	public void archiveMessage(String folder, String uid) {
		// Nothing is shown on the view when the archive finishes.
		compositeDisposable.c(dataManager.archive(folder, uid)
				.b(h3.a_2.b_4)
				.a(h3.a_2.b_4)
				.a());
	}

	@Override
	public void toggleSeen(final String folder, final String uid) {
		compositeDisposable.c(navigator
				.changeSeenState(folder, uid)
				.b(h3.a_2.b_4)
				.a(h3.a_2.b_4)
				.a(seen -> dataManager.updateSeenState(folder, uid))
				.a(u2.a_2.a())
				.b(disposable -> {
					showViewContent();
				})
				.b(this::onSessionFinished)
				.a(seen -> {
					MvpView currentView = view;
					if (currentView != null) {
						((MailView) currentView).showSeenState(seen.booleanValue());
					}
				}, this::showError));
	}

	@Override
	public void markDislike(Context context, final String folder, final String uid) {
		compositeDisposable.c(navigator
				.dislike(folder, uid)
				.b(h3.a_2.b_4)
				.a(h3.a_2.b_4)
				.b(newTrust -> dataManager.toDislike(folder, uid))
				.a(u2.a_2.a())
				.b(disposable -> {
					showViewContent();
				})
				.b(this::onSessionFinished)
				.a(dislike -> {
					MvpView currentView = view;
					if (currentView != null) {
						((MailView) currentView).showDislike(dislike);
					}
				}, this::showError));
	}

	@Override
	public void markRead(final String folder, final String uid) {
		compositeDisposable.c(dataManager.getMessage(folder, uid)
				.b(h3.a_2.b_4)
				.a(h3.a_2.b_4)// WRITE FLAG STATE
				.b(mail -> {
					MailMessage2 mailMessage = (MailMessage2) mail;
					// Edits the stored flag list in place: SEEN is added once and RECENT is
					// dropped.
					List flags = mailMessage.systemFlags;
					if (!flags.contains(MessageFlag.SEEN)) {
						flags.add(MessageFlag.SEEN);
					}
					if (flags.contains(MessageFlag.RECENT)) {
						flags.remove(MessageFlag.RECENT);
					}
					// Saved before returning, so the view shows what was stored.
					dataManager.updateMessage(mailMessage);
					return mailMessage;
				})
				.a(u2.a_2.a())
				.b(disposable -> {
					showViewContent();
				})
				.b(this::onSessionFinished)
				.a(mail -> {
					MvpView currentView = view;
					if (currentView != null) {
						((MailView) currentView).showMail((MailMessage2) mail);
					}
				}, this::showError));
	}

	@Override
	public void flagMessage(String folder, final String uid) {
		// Starring changes only the stored copy; navigator is not called.
		compositeDisposable.c(dataManager.toggleStarred(folder, uid)
				.b(h3.a_2.b_4)
				.a(u2.a_2.a())
				.b(disposable -> {
					showViewContent();
				})
				.b(this::onSessionFinished)
				.a(flagged -> {
					MvpView currentView = view;
					if (currentView != null) {
						((MailView) currentView).showStarred(flagged.booleanValue());
					}
				}, this::showError));
	}

	@Override
	public void saveAttachment(final String dir, String folder, final String uid, String part) {
		compositeDisposable.c(navigator
				.fetchAttachment(folder, uid, part)
				.b(h3.a_2.b_4)
				.a(h3.a_2.b_4)
				.b(notification -> {
					if (!notification.a()) {
						// part comes from the message and may hold path segments; the check below
						// keeps the file under dir.
						File file = new File(dir, part);
						// The check runs before copying, so a rejected name writes nothing; a
						// failed copy also yields an empty name.
						if (isInsideDirectory(new File(dir, "."), file)
								&& Streams.copy((InputStream) notification.a, file)) {
							return file.getName();
						}
					}

					// An empty string tells the view there is no attachment, whether from a
					// failure or a rejected name.
					return "";
				})
				.a(u2.a_2.a())
				.b(disposable -> {
					showViewContent();
				})
				.b(this::onSessionFinished)
				.a(filename -> runIfViewAttached(() -> {
					if (filename.equals("")) {
						((MailView) view).showNoAttachment();
					} else {
						((MailView) view).showAttachment(filename);
					}
				}), this::showError));
	}

	@Override
	public void moveMessage(Context context, final String folder, final String uid, String moveto) {
		compositeDisposable.c(navigator
				.moveTo(folder, uid, moveto)
				.b(h3.a_2.b_4)
				.a(h3.a_2.b_4)
				.a(moved -> dataManager.moveMessage(folder, uid, moveto))
				.a(u2.a_2.a())
				.b(disposable -> {
					showViewContent();
				})
				.b(this::onSessionFinished)
				.a(fetched -> runIfViewAttached(() -> ((MailView) view).showMoved()), this::showError));
	}

	/**
	 * Compares canonical paths, so ".." and symbolic links are resolved before the prefix test.
	 */
	private static boolean isInsideDirectory(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			// The trailing separator stops base /d/dl from accepting /d/dl2/x.
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return filePath.startsWith(prefix);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside.
			return false;
		}
	}

	public static MailMessage2 mergeDraft(MailMessage2 draft, MailMessage2 fetched) throws Exception {
		// Only an empty draft is filled; a draft that already has contents ignores the fetched
		// ones.
		if (draft.contents.isEmpty()) {
			draft.contentType = fetched.contentType;
			// The draft now shares the fetched list object.
			draft.contents = fetched.contents;
		}

		return draft;
	}

	public MailDetailPresenter(EmailRepository dataManager,
	                           v2.a_2 compositeDisposable,
	                           AccountValidator accountValidator) {
		super(dataManager, compositeDisposable, accountValidator);
	}
}
