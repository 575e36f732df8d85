/*
 * Turns JavaMail messages into MailMessage2 objects. parseMessage fills the id, folder and account
 * and, unless the parse is partial, also the subject, dates, flags, attachments and address lists.
 * A body is read directly when it is single-part text, or through parseBodyParts, which walks
 * multipart trees depth first. parseAddresses turns address headers into Recipient lists.
 * Instances keep no fields of their own; the only shared value is the static palette, which gives
 * each parsed message a random colour.
 */
package app.mail.folder;

import app.mail.mapping.MailMessageUtils;

import app.mail.model.Attachment2;
import app.mail.model.MailAccount2;
import app.mail.model.MailMessage2;
import app.mail.model.MessageContent;
import app.mail.model.Recipient;

import com.sun.mail.imap.IMAPMessage;

import email.freemail.api.mail.entities.ContentType;

import colors.ColorPalette;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public final class MessageParser {


    /**
     * Shared by every instance. Each non-null message gets a fresh random colour from it, so the
     * colour does not depend on the message content.
     */
    public static final ColorPalette palette = ColorPalette.MATERIAL;

    /**
     * Costruisce una lista di indirizzi costituiti da mittente e indirizzo mail
     *
     * @param mAddress un array di indirizzi da tradurre in lista di {@link Recipient}
     * @return la lista di indirizzi
     */
    public List<Recipient> parseAddresses(Address[] mAddress) {

        List<Recipient> recipientList = new ArrayList<>();

        // A null array gives an empty list, never null, so a missing header such as an absent CC
        // can be passed in directly.
        if (mAddress == null) {
            return recipientList;
        }

        for (Address address : mAddress) {
            String from = address.toString();

            try {
                // Decodes encoded words in the header text; when the charset is unsupported, the
                // raw toString text is kept.
                from = MimeUtility.decodeText(from);
            } catch (UnsupportedEncodingException ignore) {
            }

            String name = from;
            String email = from;

            // The quote-stripped copy is only used to detect angle brackets, for the unquoted
            // bracket form, and for the bare form.
            name = name.replace("\"", "");
            // Three forms are handled. For "X Y" <box>, the name is the text between the first and
            // last quote, X Y, and the email is the text inside the brackets, box. For X Y <box>,
            // the name is everything before the space that precedes the bracket, again X Y. A bare
            // box gives box for both name and email.
            if (name.contains("<") && name.contains(">")) {
                if (from.contains("\"")) {
                    // Reads from the decoded text with its quotes kept, and relies on that text
                    // starting with the opening quote, since the substring starts at index 1.
                    name = from.substring(1, from.lastIndexOf("\""));
                } else {
                    name = name.substring(0, name.indexOf("<") - 1);
                }
                if (email.contains("<") && email.contains(">")) {
                    email = email.substring(email.indexOf("<") + 1, email.indexOf(">"));
                }
            } else {
                // Without angle brackets, the whole quote-stripped text is used as both name and
                // email.
                email = name;
            }

            recipientList.add(new Recipient(name, email));
        }

        return recipientList;
    }


    /**
     * Estrae i messaggi a partire da un multipart (utilizzato per recuperare i messaggi contenuti
     * nelle risposte.)
     *
     * @param mMimeMultipart il part di partenza
     * @param mMessageList   la lista di messaggi ricavati fino a quel momento.
     * @throws MessagingException eccezione sollevata nel caso di problemi durante l'operazione di
     *                            estrazione messaggio.
     * @throws IOException        eccezione sollevata nel caso di problemi durante l'operazione di
     *                            estrazione messaggio.
     */
    public void parseBodyParts(
            MimeMultipart mMimeMultipart,
            List<MessageContent> mMessageList
    ) throws MessagingException, IOException {
        // Walks depth first, so nested multiparts are flattened in place and text parts arrive in
        // document order. For example, a multipart/mixed holding a multipart/alternative (plain,
        // html) and then a file part yields [plain, html]; the file part matches no branch and is
        // skipped.
        for (int i = 0; i < mMimeMultipart.getCount(); i++) {
            Part part = mMimeMultipart.getBodyPart(i);
            if (part.getContent() instanceof MimeMultipart) {
                parseBodyParts((MimeMultipart) part.getContent(), mMessageList);
            } else if (part.isMimeType("text/plain")) {
                MessageContent message = new MessageContent(
                        ContentType.TEXT_PLAIN.getType(),
                        part.getContent().toString()
                );
                // Appends to the caller's list instead of returning a new one, so the recursive
                // calls and the top-level call share one result list.
                mMessageList.add(message);
            } else if (part.isMimeType("text/html")) {
                MessageContent message = new MessageContent(
                        ContentType.TEXT_HTML.getType(),
                        part.getContent().toString()
                );
                mMessageList.add(message);
            }
        }
    }

    /**
     * Parsa un messaggio
     *
     * @param mAccount     l'account della mail
     * @param mMessage     il messaggio da parsare
     * @param withBody     se parsare o meno il contenuto della mail
     * @param partialParse se il parsing deve essere parziale
     * @return il messaggio parsato
     * @throws Exception se si scatena un'eccezione durante il parsing
     */
    public MailMessage2 parseMessage(
            MailAccount2 mAccount,
            Message mMessage,
            boolean withBody,
            boolean partialParse
    ) throws Exception {

        // Stays null, and is returned as null, when mMessage is null.
        MailMessage2 currentMessage = null;

        if (mMessage != null) {
            currentMessage = new MailMessage2();
            currentMessage.setColor(palette.randomColor());

            if(mMessage.getFolder() != null) {
                currentMessage.setFolder(mMessage.getFolder().getName());
            }
            // mAccount itself is dereferenced, so it must not be null; only its accountId may be
            // missing.
            if (mAccount.accountId != null)
                currentMessage.setParsedAccountId(mAccount.accountId);

            // When the Message-ID header is absent, the id becomes the empty string. When the
            // header repeats, only its first value is used.
            String[] header = mMessage.getHeader("Message-ID");

            if (header != null && header.length != 0) {
                currentMessage.setId(header[0]);
            } else {
                currentMessage.setId("");
            }

            if (withBody) {

                // Body entries are appended to the list that the new message returns from
                // getContents. The next line calls setPeek(true), so fetching the body does not
                // make the IMAP server mark the message seen; that cast needs an IMAPMessage.
                List<MessageContent> textualMessages = currentMessage.getContents();
                ((IMAPMessage) mMessage).setPeek(true);

                // Plain text or html becomes a single content entry, and a multipart is flattened
                // by parseBodyParts. Any other type leaves the list unchanged.
                if (mMessage.isMimeType(ContentType.TEXT_PLAIN.getType())) {
                    MessageContent plain = new MessageContent(
                            ContentType.TEXT_PLAIN.getType(),
                            mMessage.getContent().toString()
                    );
                    textualMessages.add(plain);

                } else if (mMessage.isMimeType(ContentType.TEXT_HTML.getType())) {
                    MessageContent html = new MessageContent(
                            ContentType.TEXT_HTML.getType(),
                            mMessage.getContent().toString()
                    );
                    textualMessages.add(html);
                } else if (mMessage.isMimeType("multipart/*")) {
                    MimeMultipart mimeMultipart = (MimeMultipart) mMessage.getContent();
                    parseBodyParts(mimeMultipart, textualMessages);
                }
            } else {
                // Without a body, the contents become a fresh empty list.
                currentMessage.setContents(new ArrayList<MessageContent>());
            }

            // A partial parse stops here, with only folder, parsedAccountId, id and optionally the body
            // filled.
            if (!partialParse) {
                // The subject is decoded like the addresses. A missing subject becomes the empty
                // string, which MailListAdapter shows as its empty-subject text.
                currentMessage.setSubject(mMessage.getSubject() != null ? MimeUtility.decodeText(mMessage.getSubject()) : "");
                currentMessage.setSentDate(new Date());
                currentMessage.setReceivedDate(new Date());


                // The modified date takes the header sent date and the created date takes the
                // server received date, each only when present. The created date is the one the
                // list shows and filters on.
                if (mMessage.getSentDate() != null) {
                    currentMessage.setModifiedDate(mMessage .getSentDate());
                }

                if (mMessage.getReceivedDate() != null) {
                    currentMessage.setCreatedDate(mMessage.getReceivedDate());
                }

                // User keywords are copied straight from Flags, while system flags are converted
                // by MailMessageUtils.readFlags.
                Flags flags =  mMessage.getFlags();
                currentMessage.setUserFlags(flags.getUserFlags());
                currentMessage.setSystemFlags(MailMessageUtils.readFlags(mMessage));

                parseAddresses(mMessage.getFrom());
                currentMessage.setContentType(mMessage.getContentType());

                // Only direct children of a top-level multipart that have a file name count as
                // attachments; parts inside nested multiparts are not searched. getSize can return
                // -1 when the size is unknown.
                LinkedList<Attachment2> attachmentList = new LinkedList<Attachment2>();
                if (mMessage.isMimeType("multipart/*")) {
                    MimeMultipart mimeMultipart = (MimeMultipart) mMessage.getContent();
                    int count = mimeMultipart.getCount();
                    for (int i = 0; i < count; i++) {
                        Part part = mimeMultipart.getBodyPart(i);
                        if (part.getFileName() != null)
                            attachmentList.add(
                                    new Attachment2(
                                            MimeUtility.decodeText(part.getFileName()),
                                            part.getSize()
                                    )
                            );
                    }
                }

                currentMessage.setAttachments(attachmentList);

                //il mittente.
                currentMessage.setSenders(parseAddresses(mMessage.getFrom()));

                //i destinatari.
                currentMessage.setRecipients(parseAddresses(mMessage.getRecipients(Message.RecipientType.TO)));

                //le cc.
                currentMessage.setCc(parseAddresses(mMessage.getRecipients(Message.RecipientType.CC)));

                //le bcc.
                currentMessage.setBcc(parseAddresses(mMessage.getRecipients(Message.RecipientType.BCC)));
            }
        }
        return currentMessage;
    }

}
