/*
 * One body part of a message: a content-type string and its text, both empty strings unless they
 * are set.
 */
package app.mail.model;

public final class MessageContent {

	public String type = "";
	public String content = "";

	public MessageContent(String type, String content) {
		this.type = "";
		this.content = "";
		this.type = type;
		this.content = content;
	}

	public MessageContent() {
	}
}
