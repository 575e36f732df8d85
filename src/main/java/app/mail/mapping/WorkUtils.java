package app.mail.mapping;

import email.freemail.api.mail.MailSenderSingleton;
import email.freemail.api.mail.MailStealerSingleton;

import io.reactivex.schedulers.Schedulers;

/**
 * Ends the mail server sessions of the signed-in account, so that none outlives a logout.
 */
public final class WorkUtils {

    /**
     * Logs out off the calling thread, which may be the main one.
     */
    public static void reset() {
        Schedulers.io().scheduleDirect(() -> {
            MailStealerSingleton.finish();
            MailSenderSingleton.finish();
        });
    }
}
