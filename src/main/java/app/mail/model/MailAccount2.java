/*
 * Holds one mail account's identity, server and credential settings as public fields, and only
 * some of those fields have setters. accountId is a boxed Long and stays null until it is
 * assigned, while signature starts as the empty string.
 */
package app.mail.model;

import email.freemail.api.mail.MailProtocol;

public final class MailAccount2 {

	public Long accountId;
	public String address;
	public String displayName;
	public String signature = "";
	public String serviceName;
	public String host;
	public MailProtocol incomingProtocol;
	public MailProtocol outgoingProtocol;
	public boolean enabled;
	public boolean active;
	public String domain;
	public String login;
	public String password;

	public void setServiceName(String serviceName) { this.serviceName = serviceName; }
	public void setDisplayName(String displayName) { this.displayName = displayName; }
	public void setAddress(String address) { this.address = address; }
	public void setHost(String host) { this.host = host; }
	public void setIncomingProtocol(MailProtocol protocol) { this.incomingProtocol = protocol; }
	public void setOutgoingProtocol(MailProtocol protocol) { this.outgoingProtocol = protocol; }
}
