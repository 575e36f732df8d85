/*
 * Polls every account's inbox every three minutes while the service runs, storing fetched mails
 * and posting notifications for what the store step returns. It asks to be stopped whenever
 * notifications are turned off in the repository, a setting checked on creation and on every
 * start. The account query is resubscribed three minutes after each completion. The whole chain is
 * retried three minutes after an error. onDestroy disposes the subscription kept in the field.
 */
package email.freemail.client.services;

import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import io.reactivex.internal.operators.observable.ObservableRepeatWhen;

import di.DaggerServiceComponent;

import email.freemail.client.MyApplication;
import email.freemail.client.R;

import app.mail.folder.MailFolders;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mailservice.BaseService;
import mailservice.MailLoadResults;
import mailservice.AccountWithDate;

import app.mail.model.MailAccount2;
import app.mail.model.MailMessage2;

import repository.EmailRepository;

import app.mail.mapping.AccountValidator;

import util.AndroidUtils;

import io.reactivex.disposables.Disposable;

import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableDelay;

@Deprecated
public class MonitoringService extends BaseService {
  public Disposable subscription;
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
    DaggerServiceComponent component = DaggerServiceComponent.builder()
        .appComponent(((MyApplication) getApplication()).appComponent)
        .build();
    EmailRepository emailRepository = component.appComponent.emailRepository();
    AndroidUtils.checkNotNull(emailRepository, "Cannot return null from a non-@Nullable component method");
    repository = emailRepository;
    AccountValidator accountValidator = component.appComponent.accountValidator();
    AndroidUtils.checkNotNull(accountValidator, "Cannot return null from a non-@Nullable component method");
    syncer = accountValidator;
    // The same check is repeated in onStartCommand, which returns before doing any work while the
    // setting is off.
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
    // A null intent, as a sticky restart can deliver, counts as no reboot.
    boolean reboot = intent != null && intent.getExtras() != null && intent.getExtras().containsKey("reboot");
    // The service moves to the foreground only when the start carries a "reboot" extra on Android
    // 8.0 or later.
    if (reboot && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForegroundNotification(127, R.string.service_notification_title);
    }
    Observable<List<MailAccount2>> accounts = repository.getAccounts();
    // Each resubscription is delayed by three minutes
    Function<Observable<Object>, ObservableSource<?>> handler = source -> {
      TimeUnit unit = TimeUnit.MINUTES;
      Scheduler scheduler = Schedulers.computation();
      ObjectHelper.requireNonNull(unit, "unit is null");
      ObjectHelper.requireNonNull(scheduler, "scheduler is null");
      return new ObservableDelay<>(source, 3L, unit, scheduler, false);
    };
    ObjectHelper.requireNonNull(handler, "handler is null");
    // Each repeat emits a fresh account list, which runs through the same per-account fetch and
    // store steps.
    subscription = new ObservableRepeatWhen<>(accounts, handler)
        .flatMap((Function<List<MailAccount2>, Observable<MailAccount2>>) Observable::fromIterable)
        .flatMap(account -> {
          // Null accounts, or accounts without an id, give MailLoadResults.EMPTY and skip the
          // folder update and the date lookup.
          if (account == null || account.accountId == null) {
            return Observable.wrap(MailLoadResults.EMPTY);
          }
          MailFolders.updateServiceFolders(getApplicationContext(), account.serviceName);
          Date date = repository.lastSyncDate(account.accountId, MailFolders.inboxFolder());
          return Observable.fromCallable(() -> new AccountWithDate(account, date));
        }).flatMap(accountWithDate -> syncer.fetchMailbox(accountWithDate.account, MailFolders.inboxFolder(), accountWithDate.date))
        .flatMap(result -> repository.storeMails(result.messages, result.login))
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .doOnError(error -> {})
        // a failed cycle is tried again after the same three minutes
        .retryWhen(errors -> errors.delay(3L, TimeUnit.MINUTES))
        .subscribe(list -> {
          if (!list.isEmpty()) {
            AndroidUtils.showSummaryNotification(getApplicationContext(), list.size());
            for (MailMessage2 item : list) {
              // Every notification here carries a count of 1, unlike the running count that
              // MainWorker passes.
              AndroidUtils.showNewMailNotification(getApplicationContext(), item, repository.isVibrateEnabled(), repository.isNotificationSoundEnabled(), 1);
            }
          }
        }, it -> {});

    // START_STICKY lets the system recreate the service after it is killed, which is why the
    // intent above may be null.
    return START_STICKY;
  }

  @Override
  public void onDestroy() {
    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();
    }
    stopForeground(true);
    super.onDestroy();
  }
}
