package mail.ui.list;

import app.mail.model.MailMessage2;

/**
 * Marker interface with no members, typed by the listed message class.
 */
public interface MailListContract<T extends MailMessage2> {
}
