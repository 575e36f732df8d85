/*
 * Sends one composed mail from a background service. The static starters pack recipients, subject,
 * text and attachments into an Intent. onStartCommand reads them back, builds a message filed
 * under the sent folder and hands it to the inherited syncer. The send result, or false on any
 * error, goes to the inherited onFinished, and the service is then handed to BaseService.stop
 * either way.
 */
package email.freemail.client.services;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import email.freemail.client.R;

import app.mail.folder.MailFolders;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import mailservice.BaseService;
import mailservice.MailDraftData;
import mailservice.MailServiceBase;

import app.mail.model.Attachment2;
import app.mail.model.MailMessage2;
import app.mail.model.Recipient;

import app.mail.mapping.MailMessageUtils;

import util.AndroidUtils;

public class ComposeMailService extends MailServiceBase {

  @Override
  public int getNotificationId() {
    return 123;
  }

  @Override
  public void onCreate() {
    // The text is set first, so it is already stored when the inherited onCreate runs.
    setNotificationText(R.string.service_notification_send_message_desc);
    super.onCreate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    MailDraftData data = AndroidUtils.readMailDraftData(intent);
    MailMessage2 mail = MailMessageUtils
        .createMessageWithRecipients(data.recipients, data.cc, data.bcc, data.subject, data.content,
            data.attachments, MailFolders.sentFolder());
    mail.visible = data.visible;
    // Subscribing and observing on the io scheduler keeps both the send and the onFinished call
    // off the main thread. doFinally fires after success, error or disposal, so the stop request
    // is made in every case.
    subscription = syncer.sendMail(mail)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .doFinally(() -> BaseService.stop(getApplicationContext(), ComposeMailService.class))
        .subscribe(success -> onFinished(success.booleanValue()), error -> onFinished(false));
    return START_NOT_STICKY;
  }

  public static void startSendingMail(Context context, MailMessage2 mail, boolean visible) {
    Intent intent = new Intent(context, ComposeMailService.class);
    // Only the plain-text form of the body is carried over. The caller decides whether the mail is
    // visible.
    AndroidUtils.putMailData(intent, mail.recipients, mail.cc, mail.bcc, mail.subject, mail.getPlainText(), mail.attachments, visible);
    BaseService.start(context, ComposeMailService.class, intent);
  }

  public static void startSendingMailLists(Context context, List<Recipient> recipients, List<Recipient> cc, List<Recipient> bcc, String subject, String text, List<Attachment2> attachments) {
    Intent intent = new Intent(context, ComposeMailService.class);
    // Unlike startSendingMail, this starter always passes true for visibility.
    AndroidUtils.putMailData(intent, recipients, cc, bcc, subject, text, attachments, true);
    BaseService.start(context, ComposeMailService.class, intent);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
