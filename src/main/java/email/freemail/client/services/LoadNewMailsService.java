/*
 * Syncs the inbox in chained steps on io threads. It reads the stored last sync date, fetches
 * inbox mails since that date, and stores them while keeping only the new ones. It then downloads
 * messages and saves them. Results and errors are both ignored, and the service asks to be stopped
 * once the chain ends. startIfIdle starts the service only when it is not already running.
 */
package email.freemail.client.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import di.DaggerServiceComponent;

import email.freemail.client.MyApplication;
import email.freemail.client.R;

import app.mail.folder.MailFolders;

import io.reactivex.schedulers.Schedulers;

import mailservice.BaseService;

import repository.EmailRepository;

import app.mail.mapping.AccountValidator;

import util.AndroidUtils;

import io.reactivex.disposables.Disposable;

public class LoadNewMailsService extends BaseService {
    public Disposable subscription;
    public EmailRepository repository;
    public AccountValidator syncer;

    public LoadNewMailsService() {
    }

    @Override
    public int getNotificationId() {
        return 126;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.startForegroundNotification(126, R.string.service_notification_title);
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
        final String inbox = MailFolders.inboxFolder();
        this.subscription = this.repository.loadLastSyncDate(inbox).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap((date) -> {
            // The stored sync date is unwrapped from its holder before the fetch starts from that
            // point.
            return this.syncer.fetchMails(inbox, date.value, 2);
        }).flatMap((mails) -> {
            return this.repository.storeAndFilterNew(mails);
        }).flatMap((mails) -> {
            // downloadMessages takes no argument, so each filtered list only triggers one download
            // and does not choose what gets downloaded.
            return this.syncer.downloadMessages();
        }).flatMap((list) -> {
            return this.repository.saveMails(list);
        }).doFinally(() -> {
            BaseService.stop(this.getApplicationContext(), LoadNewMailsService.class);
        }).subscribe((it) -> {
        }, (e) -> {
        });
        // START_NOT_STICKY: the service is not recreated after being killed.
        return START_NOT_STICKY;
    }

    public static void startIfIdle(Context context) {
        // Skipping the start while an instance is running keeps two syncs from overlapping.
        if (!AndroidUtils.isServiceRunning(context, LoadNewMailsService.class)) {
            final Intent intent = new Intent(context, LoadNewMailsService.class);
            // On Android 8.0 and later, the start goes through BaseService.startInForeground,
            // posted on the main looper to run 100 ms later. Earlier versions start the service
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (new Handler(Looper.getMainLooper())).postDelayed(() -> {
                    BaseService.startInForeground(context, intent);
                }, 100L);
            } else {
                context.startService(intent);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Cancels a chain that is still running when the service is destroyed, before the
        // foreground notification is removed.
        if (this.subscription != null && !this.subscription.isDisposed()) {
            this.subscription.dispose();
        }

        stopForeground(true);
        super.onDestroy();
    }
}
