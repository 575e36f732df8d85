/*
 * Marker interface that adds no methods beyond those inherited from MailConverter.
 */
package app.mail.convert;

public interface ExtendedMailConverter extends MailConverter {
}
