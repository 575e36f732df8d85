package email.freemail.client.ui.activities.contactus;

import android.content.Context;
import android.os.Bundle;

import email.freemail.client.R;
import email.freemail.client.ui.activities.base.BaseActivity;

import app.navigation.IntentLauncher;

/**
 * Where a user who rates the app low, or asks from the settings, is told how to reach its makers.
 */
public class ContactUsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
    }

    public static void start(Context context) {
        IntentLauncher.startActivity(context, ContactUsActivity.class);
    }
}
