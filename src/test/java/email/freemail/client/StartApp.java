package email.freemail.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import email.freemail.client.ui.activities.MailServerTests;
import email.freemail.client.ui.activities.ScreenTests;
import email.freemail.client.ui.activities.login.LoginActivity;
import email.freemail.client.ui.activities.main.MainActivity;
import email.freemail.client.ui.activities.start.StartActivity;

/**
 * Starts the app as its launcher does, with the mail server it needs on this machine: GreenMail
 * on imap 143 and smtp 587 with the user user@example.test (password "secret") and one mail in
 * the inbox. Signs in on the login screen, follows the screens the app opens, prints them and
 * where it lands.
 * Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        GreenMail greenMail = MailServerTests.startServer("user@example.test");
        try {
            GreenMailUtil.sendTextEmail("user@example.test", "friend@example.test", "Welcome", "Hello from GreenMail",
                    greenMail.getSmtp().getServerSetup());

            Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
            System.out.println("screen: " + screen.getClass().getSimpleName());
            while (!(screen instanceof MainActivity)) {
                Intent next = null;
                for (int i = 0; i < 600 && next == null; i++) {
                    Thread.sleep(50);
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                    next = shadowOf(screen.getApplication()).getNextStartedActivity();
                }
                if (next == null) {
                    throw new AssertionError("the app stays on " + screen.getClass().getSimpleName());
                }
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                System.out.println("screen: " + type.getSimpleName());
                if (screen instanceof LoginActivity) {
                    LoginActivity login = (LoginActivity) screen;
                    login.mEmailView.setText("user@example.test");
                    login.mPasswordView.setText("secret");
                    System.out.println("  signs in as user@example.test");
                    login.findViewById(R.id.email_sign_in_button).performClick();
                }
            }

            MainActivity main = (MainActivity) screen;
            Menu drawer = main.mNavigationView.getMenu();
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < drawer.size(); i++) {
                items.append(i == 0 ? "" : ", ").append(drawer.getItem(i).getTitle());
            }
            System.out.println("landed on MainActivity, toolbar \"" + main.mToolbar.getTitle() + "\", drawer: " + items);
            repository.EmailRepository repository = MyApplication.fromContext(main).appComponent.emailRepository();
            int inbox = ScreenTests.run(() -> repository.observeFolderMessages(app.mail.folder.MailFolders.inboxFolder()).blockingFirst()).size();
            System.out.println("mail stored in the inbox: " + inbox);

        } finally {
            greenMail.stop();
        }
    }
}
