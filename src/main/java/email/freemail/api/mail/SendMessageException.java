/*
 * Checked mail exception whose message is the given text, passed with a fixed class-name prefix
 * through DebugLogger.concat.
 */
package email.freemail.api.mail;

import logging.DebugLogger;

import javax.mail.MessagingException;

public class SendMessageException extends MessagingException {
    public static final String TAG = "SendMessageException";

    public SendMessageException(String msg) {
        super(DebugLogger.concat("SendMessageException ", msg));
    }
}
