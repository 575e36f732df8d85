package app.mail.model;

/**
 * Reordering constants changes ordinal() and compareTo results.
 */
public enum MailFolder2 {
	INBOX,
	SENT,
	DRAFT,
	JUNK,
	SPAM,
	OTHER,
	TRASH;
}
