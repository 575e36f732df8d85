/*
 * Holds an attachment's name, file path, byte size and flagged state, with each constructor
 * setting a different subset of these fields.
 */
package app.mail.model;

public final class Attachment2 {

	public String name = "";
	public String path = "";
	public long size;
	public boolean flagged;

	public Attachment2(String name, String path, long size) {
		this.name = name;
		this.path = path;
		this.size = size;
	}

	/**
	 * Leaves path as the empty string and flagged as false.
	 */
	public Attachment2(String name, long size) {
		this.name = name;
		this.size = size;
	}

	public Attachment2(String name, String path, long size, boolean flagged) {
		this.name = name;
		this.path = path;
		this.size = size;
		this.flagged = flagged;
	}
}
