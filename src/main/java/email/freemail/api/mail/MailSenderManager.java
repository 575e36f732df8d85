/*
 * Sending side. login builds an authenticated Session from the account's outgoing protocol. send
 * then builds a MimeMessage with sender, recipients, subject, cc/bcc and body, and hands it to
 * Transport. login must run before send, because completeMessage creates the message from
 * mSession. When the message asks to be saved, a copy is appended to the Sent folder through the
 * receiving side obtained from MailStealerSingleton.
 */
package email.freemail.api.mail;

import email.freemail.api.mail.entities.MailAccount;
import email.freemail.api.mail.entities.MailMessage;
import email.freemail.api.mail.entities.MsgContent;
import email.freemail.api.mail.entities.User;
import email.freemail.api.mail.folder_mapping.MailFolderMap;

import java.util.List;

import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.URLName;
import javax.mail.internet.MimeMessage;

public class MailSenderManager extends AbstractMailManager implements MailSender {
    public static final String TAG = MailSenderManager.class.getSimpleName();

    public MailSenderManager(MailAccount mailAccount) {
        super(mailAccount);
    }

    /**
     * With attachments, the body becomes a multipart of getContentAsString plus the files. Without
     * them, the content pieces are joined with no separator into plain text, so "Hi " and "there"
     * give "Hi there".
     */
    private void appendBody(Message message, MailMessage mailMessage) throws MessagingException {
        if (!mailMessage.getAttachments().isEmpty()) {
            Multipart multipart = completeMultipart(mailMessage, mailMessage.getAttachments());
            message.setContent(multipart);
        } else {
            StringBuilder contents = new StringBuilder();
            for (MsgContent content : mailMessage.getContents()) {
                contents.append(content.getContent());
            }
            message.setText(contents.toString());
        }
    }

    /**
     * The sender is extracted first, so a message with no sender fails before anything else is
     * built. An empty recipient list throws IllegalArgumentException from convert, which send does
     * not catch.
     */
    private Message completeMessage(MailMessage mailMessage) throws MessagingException {
        Address sender = extractSender(mailMessage);
        MimeMessage message = new CustomMimeMessage(mSession, mMailAccount.getHost());
        message.setFrom(sender);
        message.setRecipients(Message.RecipientType.TO, convert(mailMessage.getRecipients()));
        message.setSubject(mailMessage.getSubject());
        appendCcBcc(message, mailMessage.getCc(), mailMessage.getBcc());
        return message;
    }

    @Override
    public URLName folderUrl(String folderName) {
        // Builds the URL from the outgoing protocol's name, host and port, the folder name, and
        // the account credentials.
        return new URLName(mMailAccount.getOutProtocol().getProtocol(),
                mMailAccount.getOutProtocol().getHost(),
                mMailAccount.getOutProtocol().getPort(), folderName,
                mMailAccount.getLogin(), mMailAccount.getPassword());
    }

    @Override
    public boolean login() {
        // Always returns true. No connection is opened here. The authenticator reads login and
        // password from mMailAccount whenever the session asks for them.
        MailProperties props = new MailProperties(mMailAccount.getOutProtocol());
        props.initializeSocketFactory();
        mSession = Session.getInstance(props, new Authenticator() {
            @Override
            public PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(mMailAccount.getLogin(),
                        mMailAccount.getPassword());
            }
        });
        return true;
    }

    @Override
    public boolean send(MailMessage mailMessage) {
        // Passes the message's own cc/bcc, which completeMessage has already set, so the second
        // appendCcBcc sets the same lists again.
        return send(mailMessage, mailMessage.getCc(), mailMessage.getBcc());
    }

    @Deprecated
    @Override
    public boolean send(MailMessage mailMessage, List<User> cc, List<User> bcc) {
        // Non-empty cc/bcc lists given here replace those set by completeMessage. A
        // MessagingException is logged and returns false. The Sent-folder copy runs on this thread
        // after delivery, and its failures are logged inside the task without changing the true
        // result.
        try {
            Message message = completeMessage(mailMessage);
            appendCcBcc(message, cc, bcc);
            appendBody(message, mailMessage);
            Transport.send(message);
            if (mailMessage.isSave())
                AppendToSentTask.appendToSent(mMailAccount, message);
            return true;
        } catch (MessagingException e) {
            MailLogger.e(TAG, e);
            return false;
        }
    }

    /**
     * Runnable, but appendToSent calls run directly rather than handing it to another thread.
     */
    public static class AppendToSentTask implements Runnable {
        public final Message mMessage;
        public final MailAccount mMailAccount;

        public AppendToSentTask(MailAccount mailAccount, Message message) {
            mMessage = message;
            mMailAccount = mailAccount;
        }

        public static void appendToSent(MailAccount mailAccount, Message message) {
            (new AppendToSentTask(mailAccount, message)).run();
        }

        @Override
        public void run() {
            try {
                // Marks the copy as SEEN before appending so it lands in Sent as read.
                mMessage.setFlag(Flags.Flag.SEEN, true);
                MailStealer stealer = MailStealerSingleton.getInstance(mMailAccount);
                stealer.appendToFolder(MailFolderMap.getSent(),
                        mMessage);
            } catch (Exception e) {
                MailLogger.e(TAG, e);
            }
        }
    }
}
