/*
 * Serves as the flatMap combiner for loading a message body: it hands both messages to
 * mergeContents and returns the same stored object, possibly filled in.
 */
package detailpresenter;

import app.mail.model.MailMessage2;

import io.reactivex.functions.BiFunction;

public final class MessageMerger implements BiFunction {
	public static final MessageMerger INSTANCE = new MessageMerger();

	private MessageMerger() {
		// singleton constructor
	}

	@Override
	public final Object apply(Object stored, Object fetched) throws Exception {
		MailMessage2 message = (MailMessage2) stored;
		MailDetailPresenter.mergeContents(message, (MailMessage2) fetched);
		return message;
	}
}
