/*
 * Starts an activity of a given class from any context. FLAG_ACTIVITY_NEW_TASK is needed because
 * the context may not be an activity.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class IntentLauncher {

	public static void startActivity(Context context, Class<?> to) {
		Intent intent = new Intent(context, to);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Any exception from the launch is caught and dropped, so a failed start returns without
		// notice.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	public static void startActivityWithExtras(Context context, Class<?> to, Map<String, String> extras) {
		Intent intent = new Intent(context, to);

		for (Map.Entry<String, String> extra : extras.entrySet()) {
			intent.putExtra(extra.getKey(), extra.getValue());
		}

		// setFlags replaces all flags instead of adding one. Here, exceptions from startActivity
		// reach the caller.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
