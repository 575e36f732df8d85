package mailservice;

import android.content.Intent;
import android.os.Build;

import app.mail.mapping.AccountValidator;

import di.DaggerServiceComponent;

import email.freemail.client.MyApplication;

import io.reactivex.disposables.Disposable;

import repository.EmailRepository;

import util.AndroidUtils;

/**
 * A service that does one mail job and reports its result to ServiceToUiReceiver.
 */
public abstract class MailServiceBase extends BaseService {
    public Disposable subscription;
    public EmailRepository repository;
    public AccountValidator syncer;
    public int notificationText;

    public void setNotificationText(int stringRes) {
        notificationText = stringRes;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerServiceComponent component = DaggerServiceComponent.builder()
                .appComponent(((MyApplication) getApplication()).appComponent)
                .build();
        repository = AndroidUtils.checkNotNull(component.appComponent.emailRepository(), "Cannot return null from a non-@Nullable component method");
        syncer = AndroidUtils.checkNotNull(component.appComponent.accountValidator(), "Cannot return null from a non-@Nullable component method");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundNotification(getNotificationId(), notificationText);
        }
    }

    public void onFinished(boolean success) {
        Intent intent = new Intent("email.freemail.client.services.ServiceToUiReceiver");
        intent.setPackage(getPackageName());
        intent.putExtra("bc_c_r", success);
        sendBroadcast(intent);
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
