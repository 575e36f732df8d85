/*
 * Callable that returns the MailMessage2 it was built with on every call, so a stored message can
 * feed Observable.fromCallable.
 */
package detailpresenter;

import app.mail.model.MailMessage2;

import java.util.concurrent.Callable;

public final class ConstantCallable implements Callable {

	private final MailMessage2 value;

	public ConstantCallable(MailMessage2 value) {
		this.value = value;
	}

	@Override
	public final Object call() {
		return this.value;
	}
}
