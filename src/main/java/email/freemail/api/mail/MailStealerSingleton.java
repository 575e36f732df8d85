package email.freemail.api.mail;

import email.freemail.api.mail.entities.MailAccount;

import javax.mail.MessagingException;

/**
 * One logged-in receiving manager, for the account last asked for.
 */
public class MailStealerSingleton {
    public static MailStealer mMailStealer;

    /**
     * Call for reset.
     */
    public synchronized static void finish() {
        if (mMailStealer != null) {
            mMailStealer.logOut();
            mMailStealer = null;
        }
    }

    /**
     * Another login or password gets a new manager. Login errors, such as a wrong password, are
     * thrown.
     */
    public synchronized static MailStealer getInstance(MailAccount mailAccount) throws MessagingException {
        if (mMailStealer == null || !mMailStealer.isMatched(mailAccount)) {
            finish();
            mMailStealer = new MailStealerManager(mailAccount);
        }
        if (!mMailStealer.isLogin())
            if (!mMailStealer.login()) throw new MessagingException();
        return mMailStealer;
    }
}
