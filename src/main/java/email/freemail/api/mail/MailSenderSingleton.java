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
        // Logs out only when logged in. The next getInstance builds a new sender.
        if (mMailSender != null) {
            if (mMailSender.isLogin())
                mMailSender.logOut();
            mMailSender = null;
        }
    }

    /**
     * Later calls return the same sender while the account's login and password match, logging
     * in again when it is not logged in; another account gets a new sender.
     */
    public synchronized static MailSender getInstance(MailAccount mailAccount) throws MessagingException {
        if (mMailSender == null || !mMailSender.isMatched(mailAccount)) {
            finish();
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
