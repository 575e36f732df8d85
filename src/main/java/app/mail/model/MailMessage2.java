/*
 * Models one mail message: its identifiers, dates, addresses, attachments, body parts and flags.
 * Every constructor first creates empty lists, an empty flag array and an empty content type, so
 * the add methods and getPlainText work on a new message. The full constructor then replaces these
 * defaults with its arguments exactly as given, nulls included. Body parts are MessageContent
 * entries keyed by a content-type string, and getPlainText joins the plain-text ones.
 */
package app.mail.model;

import app.mail.db.MailFlag2;

import email.freemail.api.mail.entities.ContentType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MailMessage2 {
	/**
	 * Boxed, so it stays null unless the full constructor runs or the field is assigned directly.
	 */
	public Long rowId;
	public String mailId = "";
	public String subject = "";
	public Date sentDate;
	public Date receivedDate;
	public Date modifiedDate;
	public Date createdDate;
	public List<Recipient> senders;
	public List<Recipient> recipients;
	public List<Attachment2> attachments;
	public List<Recipient> cc;
	public List<Recipient> bcc;
	public boolean flagged;
	public int color;
	/**
	 * Holds -1 until an account id is set by the full constructor or setParsedAccountId.
	 */
	public long parsedAccountId = -1;
	public String folder = "";
	public ArrayList<MessageContent> contents;
	public String[] userFlags;
	public ArrayList<MailFlag2> systemFlags;
	public String contentType;
	public boolean seen;
	public boolean visible;
	/**
	 * No constructor sets this field, so it stays null until it is assigned directly.
	 */
	public Long accountId;

	public final void setMailId(String mailId) {
		this.mailId = mailId;
	}

	public final void setSubject(String subject) {
		this.subject = subject;
	}

	public final void addContent(ContentType type, String content) {
		// Stores the type's string rather than the enum value, so getPlainText compares strings.
		// contents must be non-null, which holds unless the full constructor or setContents
		// received null.
		this.contents.add(new MessageContent(type.type, content));
	}

	public final void addSystemFlag(MailFlag2 flag) {
		// contains compares by equals, so adding the same flag twice keeps one entry; each check
		// scans the whole list.
		if (!this.systemFlags.contains(flag)) {
			this.systemFlags.add(flag);
		}
	}

	/**
	 * Appends, in list order and without separators, every part whose type string equals that of
	 * TEXT_PLAIN or RFC_822, and skips all other parts. Parts plain "Hi", another type "<b>x</b>"
	 * and plain " there" give "Hi there". A message with no matching part gives "".
	 */
	public final String getPlainText() {
		StringBuilder builder = new StringBuilder();

		for (MessageContent messageContent : this.contents) {
			String type = messageContent.type;
			boolean isText;
			if (!type.equals(ContentType.TEXT_PLAIN.type)
					&& !type.equals(ContentType.RFC_822.type)) {
				isText = false;
			} else {
				isText = true;
			}

			if (isText) {
				builder.append(messageContent.content);
			}
		}

		return builder.toString();
	}

	public final void setFolder(String folder) {
		this.folder = folder;
	}

	/**
	 * Creates a message known only by id and folder, with empty collections, an empty subject and
	 * visible set to true.
	 */
	public MailMessage2(String mailId, String folder) {
		this.contents = new ArrayList<>();
		this.userFlags = new String[0];
		this.systemFlags = new ArrayList<>();
		this.contentType = "";
		this.senders = new ArrayList<>();
		this.recipients = new ArrayList<>();
		this.attachments = new ArrayList<>();
		this.cc = new ArrayList<>();
		this.bcc = new ArrayList<>();
		this.visible = true;
		this.mailId = mailId;
		this.folder = folder;
	}

	/**
	 * Lists and arrays passed in are stored by reference, not copied, so later changes the caller
	 * makes to them show up in this message.
	 */
	public MailMessage2(long rowId, String mailId, String subject, long parsedAccountId, String folder,
		   Date sentDate, Date receivedDate, Date modifiedDate, Date createdDate, int color,
		   boolean flagged, ArrayList<MessageContent> contents, String[] userFlags, ArrayList<MailFlag2> systemFlags, String contentType, List<Recipient> senders, List<Recipient> recipients, List<Attachment2> attachments, List<Recipient> cc, List<Recipient> bcc) {
		// These defaults are overwritten further down by the arguments.
		this.contents = new ArrayList<>();
		this.userFlags = new String[0];
		this.systemFlags = new ArrayList<>();
		this.contentType = "";
		this.senders = new ArrayList<>();
		this.recipients = new ArrayList<>();
		this.attachments = new ArrayList<>();
		this.cc = new ArrayList<>();
		this.bcc = new ArrayList<>();
		this.visible = true;
		this.rowId = rowId;
		this.mailId = mailId;
		this.subject = subject;
		this.parsedAccountId = parsedAccountId;
		this.folder = folder;
		this.sentDate = sentDate;
		this.receivedDate = receivedDate;
		this.modifiedDate = modifiedDate;
		this.createdDate = createdDate;
		this.color = color;
		this.flagged = flagged;
		this.contents = contents;
		this.userFlags = userFlags;
		this.systemFlags = systemFlags;
		this.contentType = contentType;
		this.senders = senders;
		this.recipients = recipients;
		this.attachments = attachments;
		this.cc = cc;
		this.bcc = bcc;
	}

	/**
	 * Leaves mailId, subject and folder as empty strings and parsedAccountId at -1.
	 */
	public MailMessage2() {

		this.contents = new ArrayList<>();
		this.userFlags = new String[0];
		this.systemFlags = new ArrayList<>();
		this.contentType = "";
		this.senders = new ArrayList<>();
		this.recipients = new ArrayList<>();
		this.attachments = new ArrayList<>();
		this.cc = new ArrayList<>();
		this.bcc = new ArrayList<>();
		this.visible = true;
	}

	// Accessors the mail list, the parser and the composer call.
	public String getId() { return mailId; }
	/**
	 * getId and setId read and write mailId, the same field that setMailId sets.
	 */
	public void setId(String id) { this.mailId = id; }
	public String getSubject() { return subject; }
	public String getFolder() { return folder; }
	public List<Recipient> getSenders() { return senders; }
	public void setSenders(List<Recipient> senders) { this.senders = senders; }
	public List<Recipient> getRecipients() { return recipients; }
	public void setRecipients(List<Recipient> recipients) { this.recipients = recipients; }
	public void setCc(List<Recipient> cc) { this.cc = cc; }
	public void setBcc(List<Recipient> bcc) { this.bcc = bcc; }
	public void setAttachments(List<Attachment2> attachments) { this.attachments = attachments; }
	/**
	 * Returns the same ArrayList that backs contents, so adding to it changes the message.
	 */
	public List<MessageContent> getContents() { return contents; }
	public void setContents(ArrayList<MessageContent> contents) { this.contents = contents; }
	public ArrayList<MailFlag2> getSystemFlags() { return systemFlags; }
	public void setSystemFlags(ArrayList<MailFlag2> systemFlags) { this.systemFlags = systemFlags; }
	public void setUserFlags(String[] userFlags) { this.userFlags = userFlags; }
	public void setContentType(String contentType) { this.contentType = contentType; }
	public void setColor(int color) { this.color = color; }
	public void setParsedAccountId(long parsedAccountId) { this.parsedAccountId = parsedAccountId; }
	public Date getSentDate() { return sentDate; }
	public void setSentDate(Date sentDate) { this.sentDate = sentDate; }
	public Date getReceivedDate() { return receivedDate; }
	public void setReceivedDate(Date receivedDate) { this.receivedDate = receivedDate; }
	public Date getModifiedDate() { return modifiedDate; }
	public void setModifiedDate(Date modifiedDate) { this.modifiedDate = modifiedDate; }
	public Date getCreatedDate() { return createdDate; }
	public void setCreatedDate(Date createdDate) { this.createdDate = createdDate; }
}
