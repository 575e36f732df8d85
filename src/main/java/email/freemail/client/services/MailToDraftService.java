/*
 * Saves a composed mail as a draft from a background service. startDrafting packs the mail fields
 * into an Intent, and onStartCommand reads them back and runs a DraftMailer built on the inherited
 * repository and syncer. The result, or false on an error, goes to onFinished. The service is
 * handed to BaseService.stop once drafting ends.
 */
package email.freemail.client.services;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import draft.DraftMailer;

import email.freemail.client.R;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import mailservice.BaseService;
import mailservice.MailDraftData;
import mailservice.MailServiceBase;

import app.mail.model.Attachment2;
import app.mail.model.Recipient;

import util.AndroidUtils;

public class MailToDraftService extends MailServiceBase {

  @Override
  public void onCreate() {
    setNotificationText(R.string.service_notification_mail_to_draft_desc);
    super.onCreate();
  }

  @Override
  public int getNotificationId() {
    return 128;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    MailDraftData data = AndroidUtils.readMailDraftData(intent);
    // A new DraftMailer is made for each start request, sharing the service's repository and
    // syncer.
    DraftMailer draftMailer = new DraftMailer(repository, syncer);
    subscription = draftMailer
        .draft(data.recipients, data.cc, data.bcc, data.subject, data.content, data.attachments)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .doFinally(() -> BaseService.stop(getApplicationContext(), MailToDraftService.class))
        .subscribe(success -> onFinished(success.booleanValue()), error -> onFinished(false));
    return START_NOT_STICKY;
  }

  public static void startDrafting(Context context, List<Recipient> recipients, List<Recipient> cc, List<Recipient> bcc, String subject, String content, List<Attachment2> attachments) {
    Intent intent = new Intent(context, MailToDraftService.class);
    // Drafts are always marked visible. Callers of startDrafting cannot choose this flag.
    AndroidUtils.putMailData(intent, recipients, cc, bcc, subject, content, attachments, true);
    BaseService.start(context, MailToDraftService.class, intent);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
