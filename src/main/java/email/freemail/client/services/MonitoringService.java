package email.freemail.client.services;

import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import rx.operators.m_2;

import di.DaggerAppComponent3;

import email.freemail.client.MyApplication;
import email.freemail.client.R;

import app.mail.folder.MailFolders;

import schedulers.a_2;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import mailservice.BaseService;
import mailservice.MailLoadResults;
import mailservice.MailWithDate;

import app.mail.model.MailAccount2;
import app.mail.model.MailMessage2;

import repository.EmailRepository;

import app.mail.mapping.AccountValidator;

import util.AndroidUtils;

import disposables.b;

import x2.d_2;

/**
 * Keeps syncing every account's inbox and posting notifications for as long as notifications are
 * enabled.
 */
@Deprecated
public class MonitoringService extends BaseService {
  public b subscription;
  public EmailRepository repository;
  public AccountValidator syncer;

  @Override
  public int getNotificationId() {
    return 127;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    DaggerAppComponent3 component = (DaggerAppComponent3) DaggerAppComponent3.builder()
        .appComponent(((MyApplication) getApplication()).appComponent)
        .build();
    EmailRepository emailRepository = component.appComponent.emailRepository();
    AndroidUtils.checkNotNull(emailRepository, "Cannot return null from a non-@Nullable component method");
    repository = emailRepository;
    AccountValidator accountValidator = component.appComponent.accountValidator();
    AndroidUtils.checkNotNull(accountValidator, "Cannot return null from a non-@Nullable component method");
    syncer = accountValidator;
    // Stops at once when notifications are off. onStartCommand checks again before starting any
    // work.
    if (!repository.isNotificationEnabled()) {
      BaseService.stop(getApplicationContext(), MonitoringService.class);
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (!repository.isNotificationEnabled()) {
      BaseService.stop(getApplicationContext(), MonitoringService.class);
      return START_NOT_STICKY;
    }
    // A sticky restart can bring a null intent, hence the null checks. Only a start with the
    // "reboot" extra posts a foreground notification on API 26+.
    boolean reboot = intent != null && intent.getExtras() != null && intent.getExtras().containsKey("reboot");
    if (reboot && Build.VERSION.SDK_INT >= 26) {
      startForegroundNotification(127, R.string.service_notification_title);
    }
    t2.b accounts = repository.getAccounts();
    // Each resubscription is delayed by three minutes
    d_2 handler = (d_2<t2.b, t2.c_2>) source -> {
      TimeUnit unit = TimeUnit.MINUTES;
      t2.e_2 scheduler = a_2.a;
      z2.b.a(unit, "unit is null");
      z2.b.a(scheduler, "scheduler is null");
      return new c3.b<>(source, 3L, unit, scheduler, false);
    };
    z2.b.a(handler, "handler is null");
    subscription = new m_2<>(accounts, handler)
        .a((d_2<List, t2.b>) t2.b::a)
        .a(acc -> {
          // An account with no id yields MailLoadResults.EMPTY and is not synced.
          MailAccount2 account = (MailAccount2) acc;
          if (account == null || account.accountId == null) {
            return t2.b.a(MailLoadResults.EMPTY);
          }
          MailFolders.updateServiceFolders(getApplicationContext(), account.username);
          Date date = repository.lastSyncDate(account.accountId, MailFolders.inboxFolder());
          return t2.b.a((Callable<MailWithDate>) () -> new MailWithDate(account, date));
        }).a(mailWithDate -> syncer.syncFolder(mailWithDate.account, MailFolders.inboxFolder(), mailWithDate.date))
        .a(result -> repository.storeMails(result.messages, result.folder))
        .b(a_2.b_4)
        .a(a_2.b_4)
        .a(error -> {})
        .a(list -> {
          // An empty list posts nothing. Otherwise there is a summary, then one notification per
          // message, each with count 1.
          if (!list.isEmpty()) {
            AndroidUtils.showSummaryNotification(getApplicationContext(), list.size());
            for (MailMessage2 item : list) {
              AndroidUtils.showNewMailNotification(getApplicationContext(), item, repository.isVibrateEnabled(), repository.isNotificationSoundEnabled(), 1);
            }
          }
        }, it -> {});

    // Sticky: after being killed, the system recreates the service and calls onStartCommand again,
    // possibly with a null intent.
    return START_STICKY;
  }

  @Override
  public void onDestroy() {
    if (subscription != null && !subscription.e()) {
      subscription.c();
    }
    stopForeground(true);
    super.onDestroy();
  }
}
