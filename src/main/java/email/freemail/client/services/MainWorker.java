/*
 * A periodic background job that fetches each account's inbox since its last sync, stores the
 * mails and posts notifications for what the store step returns. doWork fills the repository and
 * syncer fields and starts the stream on io threads. It then blocks the worker thread on a latch
 * until the stream ends or five minutes pass. schedule registers the job once with WorkManager, to
 * run every 15 minutes while a network is connected.
 */
package email.freemail.client.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import di.DaggerServiceComponent;

import email.freemail.client.MyApplication;

import app.mail.folder.MailFolders;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mailservice.LatchErrorConsumer;
import mailservice.LatchObserver;
import mailservice.MailLoadResults;
import mailservice.AccountWithDate;

import app.mail.model.MailAccount2;
import app.mail.model.MailMessage2;

import repository.EmailRepository;

import app.mail.mapping.AccountValidator;

import util.AndroidUtils;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

public class MainWorker extends Worker {

  public EmailRepository repository;
  public AccountValidator syncer;

  public MainWorker(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
  }

  @NonNull
  @Override
  public Result doWork() {
    // The component is built on each run, so repository and syncer are ready before the stream
    // below uses them.
    DaggerServiceComponent component = DaggerServiceComponent.builder()
            .appComponent(((MyApplication)this.getApplicationContext()).appComponent)
            .build();
    EmailRepository emailRepository = component.appComponent.emailRepository();
    AndroidUtils.checkNotNull(emailRepository, "Cannot return null from a non-@Nullable component method");
    this.repository = emailRepository;

    AccountValidator accountValidator = component.appComponent.accountValidator();
    AndroidUtils.checkNotNull(accountValidator, "Cannot return null from a non-@Nullable component method");
    this.syncer = accountValidator;

    // One count. The stream's completion counts it down after every account's notifications, and
    // the error handler is given the same latch.
    CountDownLatch latch = new CountDownLatch(1);

    // Accounts that are null or have no id give MailLoadResults.EMPTY instead of an account and
    // date pair. The others first have their service folders updated and their last inbox sync
    // date read.
    final Disposable subscription = this.repository.getAccounts().flatMap((Function<List<MailAccount2>, Observable<MailAccount2>>) Observable::fromIterable).flatMap((account) -> {
      if (account != null && account.accountId != null) {
        MailFolders.updateServiceFolders(this.getApplicationContext(), account.serviceName);
        Date date = this.repository.lastSyncDate(account.accountId, MailFolders.inboxFolder());

        return Observable.fromCallable(() -> {
          return new AccountWithDate(account, date);
        });
      } else {
        return Observable.wrap(MailLoadResults.EMPTY);
      }
    }).flatMap((accountWithDate) -> {
      return this.syncer.fetchMailbox(accountWithDate.account, MailFolders.inboxFolder(), accountWithDate.date);
    }).flatMap((result) -> {
      // Each fetched mailbox is stored under its login, and the stored list that comes back drives
      // the notifications.
      return this.repository.storeMails(result.messages, result.login);
    }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnComplete(new LatchObserver(latch)).subscribe((list) -> {
      if (!list.isEmpty()) {
        AndroidUtils.showSummaryNotification(this.getApplicationContext(), list.size());
        Iterator<MailMessage2> iterator = list.iterator();

        while(iterator.hasNext()) {
          MailMessage2 item = iterator.next();
          // The count lives in the repository and grows across runs. For example, with a count of
          // 4 and two new mails, the notifications carry 5 and then 6.
          this.repository.incrementMessageCount();
          AndroidUtils.showNewMailNotification(this.getApplicationContext(), item, this.repository.isVibrateEnabled(), this.repository.isNotificationSoundEnabled(), this.repository.getMessageCount());
        }
      }
    }, new LatchErrorConsumer(latch));

    Result result;
    try {
      // The boolean returned by await is not checked, so a five-minute timeout also reports
      // success. Only an interrupted wait reports failure.
      latch.await(5, TimeUnit.MINUTES);
      result = Result.success();
    } catch (InterruptedException e) {
      result = Result.failure();
    } finally {
      // Disposal cancels a stream that is still running after a timeout or interruption.
      if (!subscription.isDisposed()) {
        subscription.dispose();
      }
    }

    return result;
  }

  public static void schedule() {
    Constraints constraints = (new Constraints.Builder()).setRequiredNetworkType(NetworkType.CONNECTED).build();
    // The work repeats every 15 minutes with a 10-minute flex window, so each run may start within
    // the last 10 minutes of its period.
    PeriodicWorkRequest request = (new PeriodicWorkRequest.Builder(MainWorker.class, 15L, TimeUnit.MINUTES, 10L, TimeUnit.MINUTES)).setConstraints(constraints).addTag("MainWorker").build();
    // KEEP leaves an existing schedule under this name in place, so calling schedule again does
    // not reset the period.
    WorkManager.getInstance().enqueueUniquePeriodicWork("MainWorker", ExistingPeriodicWorkPolicy.KEEP, request);
  }
}
