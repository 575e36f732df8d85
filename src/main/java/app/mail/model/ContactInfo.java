/*
 * Converts contact entries into ContactInfo values, one per entry and in the same order, and an
 * empty input gives an empty list. The name and the email and phone lists are assigned by
 * reference, so each result shares its lists with its source entry.
 */
package app.mail.model;

import utils.ContactEntry;

import java.util.ArrayList;
import java.util.List;

public final class ContactInfo {

	public String name;
	public List<String> emails;
	public List<String> phones;

	public static final List<ContactInfo> fromContacts(List<? extends ContactEntry> contacts) {
		ArrayList<ContactInfo> result = new ArrayList<>();
		for (ContactEntry contact : contacts) {
			ContactInfo contactInfo = new ContactInfo(
					contact.name,
					contact.emails,
					contact.phones);
			result.add(contactInfo);
		}

		return result;
	}

	public ContactInfo(String name, List<String> emails, List<String> phones) {
		this.name = name;
		this.emails = emails;
		this.phones = phones;
	}
}
