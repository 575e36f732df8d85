/*
 * Base class for the mail managers. It holds one account, a session and a store connection, and
 * turns the app's message and user entities into JavaMail addresses and multipart bodies. When the
 * class loads, a static block adds MIME content handlers to the default command map, so multipart
 * bodies built later can be written. Subclasses supply login and folderUrl. isLogin and logOut
 * work on mStore, which this class reads and closes but never opens. setIsDebug needs mSession to
 * be set first, either by initSession or by a subclass login.
 */
package email.freemail.api.mail;

import email.freemail.api.mail.entities.Attachment;
import email.freemail.api.mail.entities.MailAccount;
import email.freemail.api.mail.entities.MailMessage;
import email.freemail.api.mail.entities.User;

import java.io.File;
import java.util.List;

import javax.activation.CommandMap;
import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.activation.MailcapCommandMap;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.URLName;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;

public abstract class AbstractMailManager implements Mail {

    /**
     * Log tag passed to MailLogger.e when an address conversion or a store close fails.
     */
    public static final String TAG = AbstractMailManager.class.getSimpleName();

    /**
     * Account whose login, password and protocols drive session creation, credential matching and
     * sender checks.
     */
    public final MailAccount mMailAccount;
    /**
     * Null until initSession or a subclass login sets it. logOut sets it back to null, so the next
     * initSession builds a fresh one.
     */
    public Session mSession;
    /**
     * Connection checked by isLogin and closed by logOut. Null means not logged in.
     */
    public Store mStore;

    static {
        // Registers the MIME content handlers used for multipart messages
        MailcapCommandMap mc = (MailcapCommandMap) CommandMap.getDefaultCommandMap();
        mc.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
        mc.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
        mc.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
        mc.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
        mc.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
        // Installing the edited map as the default makes DataHandler lookups everywhere in the JVM
        // use the handlers added above.
        CommandMap.setDefaultCommandMap(mc);
    }

    public AbstractMailManager(MailAccount mailAccount) {
        mMailAccount = mailAccount;
    }

    /**
     * The first part is the message text from getContentAsString. It is followed by one part per
     * attachment, named after the last path segment, so "/tmp/a/report.pdf" becomes "report.pdf".
     * FileDataSource reads the file only when the message is written, so a missing file fails at
     * send time rather than here. An empty list yields a multipart with only the text part.
     */
    public Multipart completeMultipart(MailMessage mailMessage, List<Attachment> attachmentList) throws MessagingException {
        Multipart multipart = new MimeMultipart();
        MimeBodyPart messageBodyPart = new MimeBodyPart();
        messageBodyPart.setText(mailMessage.getContentAsString());
        multipart.addBodyPart(messageBodyPart);
        for (Attachment attachment : attachmentList) {
            File file = new File(attachment.getPath());
            MimeBodyPart bodyPart = new MimeBodyPart();
            FileDataSource source = new FileDataSource(file);
            DataHandler dataHandler = new DataHandler(source);
            bodyPart.setFileName(file.getName());
            bodyPart.setDataHandler(dataHandler);
            multipart.addBodyPart(bodyPart);
        }
        return multipart;
    }

    /**
     * Only the first sender is used. A null or empty sender list throws IllegalArgumentException
     * before any address is built.
     */
    public Address extractSender(MailMessage mailMessage) {
        if (mailMessage.getSenders() == null || mailMessage.getSenders().isEmpty())
            throw new IllegalArgumentException();
        User sender = mailMessage.getSenders().get(0);
        return convert(sender.getName(), sender.getEmail());
    }

    /**
     * Any exception while building the address, such as UnsupportedEncodingException for the
     * personal name, is logged and null is returned. Callers can therefore receive null addresses
     * instead of an exception.
     */
    private InternetAddress convert(String name, String email) {
        try {
            if (mMailAccount.getLogin().equals(email))
                return new InternetAddress(email, name);
            else {
                return new InternetAddress(email, name);
            }
        } catch (Exception e) {
            MailLogger.e(TAG, e);
            return null;
        }
    }

    /**
     * setRecipients replaces the addresses of that type. A second call with a non-empty list
     * overwrites the first, while a null or empty list leaves the current ones in place.
     */
    public void appendCcBcc(Message message, List<User> cc, List<User> bcc) throws MessagingException {
        if (cc != null && !cc.isEmpty()) {
            message.setRecipients(Message.RecipientType.CC, convert(cc));
        }
        if (bcc != null && !bcc.isEmpty()) {
            message.setRecipients(Message.RecipientType.BCC, convert(bcc));
        }
    }

    public abstract URLName folderUrl(String folderName);

    /**
     * A null list throws NullPointerException at isEmpty, and an empty list throws
     * IllegalArgumentException. Otherwise the array keeps the list order, one entry per user, and
     * an entry may be null when that user's conversion failed.
     */
    public Address[] convert(List<User> users) {
        if (users.isEmpty())
            throw new IllegalArgumentException("addresses is empty!");
        Address[] rcptsArray = new InternetAddress[users.size()];
        for (int i = 0; i < rcptsArray.length; i++) {
            User user = users.get(i);
            rcptsArray[i] = convert(user.getName(), user.getEmail());
        }
        return rcptsArray;
    }

    public void initSession() {
        // Builds the session from the incoming protocol with no authenticator, and only when none
        // exists. A session already set by login is kept.
        if (mSession == null) {
            mSession = Session.getInstance(new MailProperties(mMailAccount.getInProtocol()), null);
        }
    }

    @Override
    public boolean isLogin() {
        return mStore != null && mStore.isConnected();

    }

    @Override
    public boolean isMatched(MailAccount mailAccount) {
        // Matches on login and password only. A null argument throws NullPointerException.
        return mMailAccount != null && mMailAccount.getLogin().equals(mailAccount.getLogin())
                && mMailAccount.getPassword().equals(mailAccount.getPassword());
    }

    @Override
    public void logOut() {
        // A failed close is logged and the store is still dropped, so isLogin reports false
        // afterwards either way.
        if (mStore != null && mStore.isConnected()) {
            try {
                mStore.close();
            } catch (MessagingException e) {
                MailLogger.e(TAG, e);
            }
            mStore = null;
        }
        if (mSession != null) {
            mSession = null;
        }
    }

    @Override
    public void setIsDebug(boolean isDebug) {
        // Requires mSession to be non-null, otherwise NullPointerException.
        mSession.setDebug(isDebug);
    }
}
