package email.freemail.api.mail;

import email.freemail.api.mail.entities.MailAccount;

import javax.mail.MessagingException;

/**
 * Mail singleton.
 */
public class MailSenderSingleton {
    public static MailSender mMailSender;

    /**
     * Call for reset.
     */
    public static void finish() {
        // Logs out only when logged in. The instance itself is kept and reused by the next
        // getInstance.
        if (mMailSender != null) {
            if (mMailSender.isLogin())
                mMailSender.logOut();
        }
    }

    /**
     * The first call fixes the account. Later calls return the same sender whatever account is
     * passed, logging in again when it is not logged in.
     */
    public synchronized static MailSender getInstance(MailAccount mailAccount) throws MessagingException {
        if (mMailSender == null) {
            mMailSender = new MailSenderManager(mailAccount);
        }
        if (!mMailSender.isLogin())
            if (!mMailSender.login()) throw new MessagingException();
        return mMailSender;
    }
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        MailSenderSingleton.finish();
    }
}
