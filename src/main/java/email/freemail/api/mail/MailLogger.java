package email.freemail.api.mail;

import android.util.Log;

/**
 * Error log of the mail layer.
 */
public final class MailLogger {

    private MailLogger() {
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t.getMessage()), t);
    }
}
