package mailservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import util.AndroidUtils;

/**
 * A service that, from API 26, runs in the foreground under a notification of its own id.
 */
public abstract class BaseService extends Service {

    public abstract int getNotificationId();

    public void startForegroundNotification(int id, int titleRes) {
        startForeground(id, AndroidUtils.serviceNotification(this, getString(titleRes)));
    }

    public static void start(Context context, Class<?> serviceClass, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stop(Context context, Class<?> serviceClass) {
        context.stopService(new Intent(context, serviceClass));
    }

    public static void startInForeground(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
