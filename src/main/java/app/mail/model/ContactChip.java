/*
 * Represents an address chip that also acts as an IconSource, so the suggestion adapter can list
 * it with its display name as title and its email as subtitle.
 */
package app.mail.model;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import utils.EmailValidator;

import java.util.concurrent.ThreadLocalRandom;

public final class ContactChip implements icons.IconSource {
	public long key;
	public String name;
	public String email;
	public Drawable avatarDrawable;
	public Boolean valid = true;
	public int colorIndex;

	public final String displayName() {
		Boolean isNullOrEmpty;
		if (this.name != null) {
			CharSequence nameChars = this.name;
			if (nameChars != null) {
				isNullOrEmpty = nameChars.length() == 0;
			} else {
				isNullOrEmpty = null;
			}

			if (!(isNullOrEmpty)) {
				return this.name;
			}
		}

		return this.email;
	}

	public static final ContactChip create(String name, String email, Drawable avatarDrawable) {
		ContactChip chip = new ContactChip();
		// nextInt with origin 0 and bound 31 gives a key from 0 to 30 inclusive.
		chip.key = ThreadLocalRandom.current().nextInt(0, 31);
		chip.name = name;
		chip.email = email;
		chip.avatarDrawable = avatarDrawable;
		// valid is computed only here, so it is not recomputed if email is changed later.
		chip.valid = EmailValidator.isValid(email);
		return chip;
	}

	public static final ContactChip create(String name, String email) {
		ContactChip chip = new ContactChip();
		chip.key = ThreadLocalRandom.current().nextInt(0, 31);
		chip.name = name;
		chip.email = email;
		chip.valid = EmailValidator.isValid(email);
		return chip;
	}

	@Override
	public Drawable getIcon() {
		return this.avatarDrawable;
	}

	@Override
	public Drawable getDrawable() {
		return this.avatarDrawable;
	}

	@Override
	public Uri getUri() {
		return null;
	}

	@Override
	public String getTitle() {
		return this.displayName();
	}

	@Override
	public String getSubtitle() {
		return this.email;
	}

	@Override
	public Object getId() {
		return this.key;
	}
}
