package ralrito;

import app.mail.model.MailMessage2;

import x2.b;

public final class MessageMerger implements b {
	public static final MessageMerger INSTANCE = new MessageMerger();

	private MessageMerger() {
		// singleton constructor
	}

	@Override
	public final Object a(Object draft, Object mail) throws Exception {
		MailMessage2 message = (MailMessage2) draft;
		MailDetailPresenter.mergeDraft(message, (MailMessage2) mail);
		return message;
	}
}
