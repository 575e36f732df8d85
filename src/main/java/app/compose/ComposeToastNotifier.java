/*
 * Reports a draft save with a long toast whose text comes from the activity's string resources.
 * The toast itself is made on the application context rather than on the activity.
 */
package app.compose;

import android.widget.Toast;

import email.freemail.client.R;
import email.freemail.client.ui.activities.compose.ComposeMailActivity;

/**
 * Tells the compose screen's user whether the draft was saved.
 */
public class ComposeToastNotifier implements ComposeCallbacks {
    /**
     * Used only for its strings and its application context.
     */
    public final ComposeMailActivity activity;

    public ComposeToastNotifier(ComposeMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showSucceededToast() {
        // Success and failure differ only in the string resource shown.
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.mail_draft_saved),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void showFailedToast() {
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.mail_draft_not_saved),
                Toast.LENGTH_LONG).show();
    }
}
