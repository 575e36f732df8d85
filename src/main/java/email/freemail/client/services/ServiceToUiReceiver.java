package email.freemail.client.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.compose.ComposeCallbacks;

/**
 * Passes the result of a broadcast from a mail service on to the listener.
 */
public class ServiceToUiReceiver extends BroadcastReceiver {
    /**
     * May be null, in which case broadcasts are ignored.
     */
    public ComposeCallbacks listener;

    /**
     * Public no-argument constructor so the system can create the receiver itself.
     */
    public ServiceToUiReceiver() {
        super();
    }

    /**
     * @param listener - the listener to pass results on to
     */
    public ServiceToUiReceiver(ComposeCallbacks listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (listener != null) {
            // A missing "bc_c_r" extra counts as failure.
            if (intent.getBooleanExtra("bc_c_r", false)) {
                listener.showSucceededToast();
            } else {
                listener.showFailedToast();
            }
        }
    }
}
