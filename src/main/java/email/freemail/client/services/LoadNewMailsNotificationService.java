/*
 * Checks every stored account's inbox for mails newer than its last sync and posts notifications
 * for what arrives. onCreate fills the repository and syncer fields from the service component.
 * onStartCommand then chains the account list, each account's sync date, a fetch of new inbox
 * mails and their storage. Each stored list becomes one summary notification plus one notification
 * per mail. When the chain ends, the service asks to be stopped, and onDestroy disposes the
 * subscription if it is still live.
 */
package email.freemail.client.services;

import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import di.DaggerServiceComponent;

import email.freemail.client.MyApplication;
import email.freemail.client.R;

import app.mail.folder.MailFolders;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import mailservice.BaseService;
import mailservice.MailLoadResults;
import mailservice.AccountWithDate;

import app.mail.model.MailAccount2;
import app.mail.model.MailMessage2;

import repository.EmailRepository;

import app.mail.mapping.AccountValidator;

import util.AndroidUtils;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

public class LoadNewMailsNotificationService extends BaseService {
    /**
     * Held so that onDestroy can cancel a run that is still in progress.
     */
    public Disposable subscription;
    public EmailRepository repository;
    public AccountValidator syncer;

    public LoadNewMailsNotificationService() {
    }

    @Override
    public int getNotificationId() {
        return 125;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service only moves to the foreground on Android 8.0 and later. The id matches
        // getNotificationId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.startForegroundNotification(125, R.string.service_notification_title);
        }

        DaggerServiceComponent component = DaggerServiceComponent.builder().appComponent(((MyApplication)this.getApplication()).appComponent).build();
        EmailRepository emailRepository = component.appComponent.emailRepository();

        AndroidUtils.checkNotNull(emailRepository, "Cannot return null from a non-@Nullable component method");
        this.repository = emailRepository;

        AccountValidator accountValidator = component.appComponent.accountValidator();

        AndroidUtils.checkNotNull(accountValidator, "Cannot return null from a non-@Nullable component method");
        this.syncer = accountValidator;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The account list is flattened into single accounts, and flatMap lets several accounts'
        // fetches run and emit in any order. Accounts that are null or have no id skip the date
        // lookup and contribute MailLoadResults.EMPTY instead.
        this.subscription = this.repository.getAccounts().flatMap((Function<List<MailAccount2>, Observable<MailAccount2>>) Observable::fromIterable).flatMap((account) -> {
            if (account != null && account.accountId != null) {
                MailFolders.updateServiceFolders(this.getApplicationContext(), account.serviceName);
                // The date is read synchronously on the thread that emits the account. It is read
                // before the callable pairs it with the account.
                Date date = this.repository.lastSyncDate(account.accountId, MailFolders.inboxFolder());
                return Observable.fromCallable(() -> {
                    return new AccountWithDate(account, date);
                });
            } else {
                return Observable.wrap(MailLoadResults.EMPTY);
            }
        }).flatMap((accountWithDate) -> {
            return this.syncer.fetchNewMails(accountWithDate.account, MailFolders.inboxFolder(), accountWithDate.date);
        }).flatMap((list) -> {
            return this.repository.storeNewMails(list);
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doFinally(() -> {
            BaseService.stop(this.getApplicationContext(), LoadNewMailsNotificationService.class);
        }).subscribe((list) -> {
            // Example: if one account stores three new mails, one summary showing 3 is posted,
            // followed by three mail notifications, each with count 1. An empty list posts
            // nothing.
            if (!list.isEmpty()) {
                AndroidUtils.showSummaryNotification(this.getApplicationContext(), list.size());
                Iterator<MailMessage2> iterator = list.iterator();

                while(iterator.hasNext()) {
                    MailMessage2 item = iterator.next();
                    AndroidUtils.showNewMailNotification(this.getApplicationContext(), item, this.repository.isVibrateEnabled(), this.repository.isNotificationSoundEnabled(), 1);
                }
            }

        }, (it) -> {
        });
        // START_NOT_STICKY: the service is not recreated after being killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The guard skips disposal when the run has already ended.
        if (this.subscription != null && !this.subscription.isDisposed()) {
            this.subscription.dispose();
        }

        stopForeground(true);
        super.onDestroy();
    }
}
