package utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The way to a provider's IMAP/SMTP settings when the app knows no entry for it: the set-up help
 * page, opened from any context.
 */
public final class EmailSettings {

    public static void openMailSettings(Context context) {
        final Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://help.example/email-set-up-imapsmtp"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
