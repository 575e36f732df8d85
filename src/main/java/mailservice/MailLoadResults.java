package mailservice;

import io.reactivex.Observable;

/**
 * What an account that is not synced yields: no work.
 */
public final class MailLoadResults {
    public static final Observable<AccountWithDate> EMPTY = Observable.empty();

    private MailLoadResults() {
    }
}
