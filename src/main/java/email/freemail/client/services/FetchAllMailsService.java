/*
 * On Android 8.0 and later, creation moves the service to the foreground under the same id that
 * getNotificationId returns, and onDestroy removes that notification. Creation also builds the
 * service component and checks that it yields a repository and an account validator, but keeps
 * neither of them. Each start request returns at once as not sticky.
 */
package email.freemail.client.services;

import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import di.DaggerServiceComponent;

import email.freemail.client.MyApplication;
import email.freemail.client.R;

import mailservice.BaseService;

import util.AndroidUtils;

public class FetchAllMailsService extends BaseService {
  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int getNotificationId() {
    return 124;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForegroundNotification(124, R.string.service_notification_title);
    }
    DaggerServiceComponent component = DaggerServiceComponent.builder()
        .appComponent(((MyApplication) getApplication()).appComponent)
        .build();

    AndroidUtils.checkNotNull(component.appComponent.emailRepository(), "Cannot return null from a non-@Nullable component method");
    AndroidUtils.checkNotNull(component.appComponent.accountValidator(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    return START_NOT_STICKY;
  }

  @Override
  public void onDestroy() {
    stopForeground(true);
    super.onDestroy();
  }
}
