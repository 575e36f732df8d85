package app.mail.model;

import email.freemail.api.mail.MailProtocol;

public final class MailAccount2 {

	public Long accountId;
	public String address;
	public String displayName;
	/**
	 * signature starts empty; the other strings and accountId start null.
	 */
	public String signature = "";
	public String username;
	public String host;
	public MailProtocol incomingProtocol;
	public MailProtocol outgoingProtocol;
	public boolean enabled;
}
