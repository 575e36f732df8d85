/*
 * Pairs an account login with the list of messages passed in, which is held by reference.
 */
package app.mail.model;

import java.util.List;

public final class Mailbox {
	public final String login;
	public final List<MailMessage2> messages;

	public Mailbox(String login, List<MailMessage2> messages) {
		this.login = login;
		this.messages = messages;
	}
}
