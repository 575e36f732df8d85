package email.freemail.client.ui.activities;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import email.freemail.api.mail.MailSenderSingleton;
import email.freemail.api.mail.MailStealerSingleton;

/**
 * The mail server the tests run against: GreenMail on this machine at the ports the provider entry
 * of example.test gives (smtp 587, imap 143).
 */
public final class MailServerTests {

    private MailServerTests() {
    }

    /**
     * Starts the server with the users given, each with the password "secret".
     */
    public static GreenMail startServer(String... users) {
        GreenMail greenMail = new GreenMail(new ServerSetup[]{new ServerSetup(587, "localhost", "smtp"), new ServerSetup(143, "localhost", "imap")});
        greenMail.start();
        for (String user : users) {
            greenMail.setUser(user, user, "secret");
        }
        return greenMail;
    }

    /**
     * Logs the app's mail managers out and stops the server.
     */
    public static void stopServer(GreenMail greenMail) {
        MailStealerSingleton.finish();
        MailSenderSingleton.finish();
        greenMail.stop();
    }
}
