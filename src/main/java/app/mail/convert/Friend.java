package app.mail.convert;

/**
 * A type MailConverter works on; no member of it is called.
 */
public interface Friend {
}
