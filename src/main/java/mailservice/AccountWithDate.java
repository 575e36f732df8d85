package mailservice;

import java.util.Date;

import app.mail.model.MailAccount2;

/**
 * An account paired with the date its inbox was last synced.
 */
public class AccountWithDate {
    public final MailAccount2 account;
    public final Date date;

    public AccountWithDate(MailAccount2 account, Date date) {
        this.account = account;
        this.date = date;
    }
}
