package email.freemail.api.mail;

/**
 * How the client authenticates to the mail server.
 */
public enum AuthType {
    STANDARD
}
