/*
 * Web view client that, when a page finishes loading, reads the dark theme setting and, if it is
 * on, runs a script setting the body text color to white in the activity's mail body web view
 * rather than the view passed in.
 */
package detailpresenter;

import android.app.Application;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import email.freemail.client.ui.activities.detail.DetailMailActivity;

import settings.SharedPreferencesSettings;

public class MailWebViewClient extends WebViewClient {
	public final DetailMailActivity activity;

	@Override
	public void onPageFinished(WebView view, String url) {
		final Context context = activity.getApplicationContext();
		final SharedPreferencesSettings settings =
				new SharedPreferencesSettings((Application) context);
		if (settings.isDarkThemeEnabled()) {
			activity.mWebMailBody.loadUrl("javascript:document.body.style.setProperty(\"color\","
					+ "\"white\");");
		}
	}

	public MailWebViewClient(DetailMailActivity activity) {
		super();
		this.activity = activity;
	}
}
