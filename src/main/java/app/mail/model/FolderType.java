package app.mail.model;

import app.mail.folder.MailFolders;

import email.freemail.client.R;

/**
 * Reordering constants changes ordinal() and compareTo results.
 */
public enum FolderType {
	INBOX("INBOX", R.string.folder_inbox),
	SENT("Sent", R.string.folder_sent),
	DRAFT("Draft", R.string.folder_draft),
	JUNK("Junk", R.string.folder_junk),
	SPAM("Junk", R.string.folder_spam),
	OTHER("Unknown", R.string.folder_other),
	TRASH("Trash", R.string.folder_trash);

	/**
	 * The server's default name of the folder, and the string resource that shows it.
	 */
	public final String folder;
	public final int idName;

	FolderType(String folder, int idName) {
		this.folder = folder;
		this.idName = idName;
	}

	/**
	 * True when the name is this folder under the current provider's folder names.
	 */
	public boolean matches(String name) {
		return MailFolders.folderTypeOf(name) == this;
	}

	public static boolean isInbox(String name) {
		return INBOX.matches(name);
	}
}
