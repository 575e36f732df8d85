/*
 * Reports the result of sending a mail as a long toast. String lookup goes through the given
 * activity, and the toast is shown with its application context.
 */
package app.presenter;

import android.widget.Toast;

import app.compose.ComposeCallbacks;

import email.freemail.client.R;
import email.freemail.client.ui.activities.base.BaseActivity;

public class MailToaster implements ComposeCallbacks {

    public final BaseActivity activity;

    public MailToaster(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showFailedToast() {
        Toast.makeText(activity.getApplicationContext(),
                activity.getString(R.string.mail_not_sent),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSucceededToast() {
        Toast.makeText(activity.getApplicationContext(),
                activity.getString(R.string.mail_sent),
                Toast.LENGTH_LONG).show();
    }
}
