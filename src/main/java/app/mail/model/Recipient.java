/*
 * A named mail address; email is fixed at construction, while name can still be changed.
 */
package app.mail.model;

import java.util.ArrayList;
import java.util.List;

public final class Recipient {

	public String name;
	public final String email;

	public static final List<Recipient> fromChips(List<ContactChip> chips) {
		ArrayList<Recipient> recipients = new ArrayList<>();

		for (ContactChip chip : chips) {
			String email = chip.email;
			if (email != null) {
				String name = chip.displayName();
				Recipient recipient = name != null ? new Recipient(name, email) : null;
				if (recipient != null) {
					recipients.add(recipient);
				}
			}
		}

		return recipients;
	}

	public Recipient(String name, String email) {
		this.email = email;
		this.name = "";
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}
}
