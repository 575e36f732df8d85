/*
 * Marker type joining ExtendedMailConverter, which already includes MailConverter.
 */
package app.mail.convert;

public interface MailFacade extends ExtendedMailConverter, MailConverter {
}
