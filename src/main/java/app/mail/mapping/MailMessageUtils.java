package app.mail.mapping;

import android.content.Context;
import android.content.res.XmlResourceParser;

import email.freemail.api.mail.MailProtocol;
import email.freemail.api.mail.entities.ContentType;
import email.freemail.api.mail.entities.Provider;
import email.freemail.client.R;

import app.mail.db.MailFlag2;
import app.mail.model.Attachment2;
import app.mail.model.MailAccount2;
import app.mail.model.MailMessage2;
import app.mail.model.Recipient;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Flags;
import javax.mail.Message;

/**
 * Static helpers that build MailMessage2 objects from composer input and turn javax.mail flags
 * into MailFlag2 values.
 */
public class MailMessageUtils {
    /**
     * Builds a message with a To list, one text/plain body and the given attachments; cc, bcc and
     * flags are not set here.
     */
    public static MailMessage2 createPlainMessage(List<Recipient> recipients, String subject, String body, List<Attachment2> attachments, String folder) {
        MailMessage2 msg = new MailMessage2();
        msg.setFolder(folder);
        msg.setRecipients(recipients);
        msg.setSubject(subject);
        msg.addContent(ContentType.TEXT_PLAIN, body);
        msg.setAttachments(attachments);
        return msg;
    }

    /**
     * Joins recipient names, not addresses, with commas and no spaces. For example, names "Ann"
     * and "Bob" give "Ann,Bob". Null or empty input gives "".
     */
    public static String joinNames(List<Recipient> recipients) {
        StringBuilder result = new StringBuilder();

        if (recipients == null || recipients.size() == 0) {
            return result.toString();
        }

        int size = recipients.size();
        for (int i = 0; i < size; i++) {
            result.append(recipients.get(i).getName());
            // No separator goes after the last entry.
            if (i < size - 1) {

                result.append(",");
            }
        }

        return result.toString();
    }

    /**
     * Takes raw address strings. All three lists must be non-null because toArray is called on
     * each, and toRecipients drops empty strings.
     */
    public static MailMessage2 createMessageWithFlags(List<String> to, List<String> cc, List<String> bcc, String subject, String body, List<Attachment2> attachments, MailFlag2 flag, String folder) {
        MailMessage2 msg = new MailMessage2();
        msg.setFolder(folder);
        msg.addSystemFlag(flag);
        msg.setRecipients(toRecipients(to.toArray(new String[0])));
        msg.setCc(toRecipients(cc.toArray(new String[0])));
        msg.setBcc(toRecipients(bcc.toArray(new String[0])));
        msg.setSubject(subject);
        msg.addContent(ContentType.TEXT_PLAIN, body);
        msg.setAttachments(attachments);
        return msg;
    }

    public static MailMessage2 createMessageWithRecipients(List<Recipient> to, List<Recipient> cc, List<Recipient> bcc, String subject, String body, List<Attachment2> attachments, String folder) {
        MailMessage2 msg = new MailMessage2();
        msg.setFolder(folder);
        msg.setRecipients(to);
        msg.setCc(cc);
        msg.setBcc(bcc);
        msg.setRecipients(to);
        msg.setSubject(subject);
        msg.addContent(ContentType.TEXT_PLAIN, body);
        msg.setAttachments(attachments);
        return msg;
    }

    /**
     * Looks up the text after the first "@" in the bundled providers XML. For example, "a@b@c"
     * gives domain "b". Returns null when there is no text after "@", the domain is not listed, or
     * the XML cannot be read.
     */
    public static MailAccount2 findProviderAccount(Context context, String addr, String password) {
        String[] parts = addr.split("@");
        MailAccount2 account = null;
        if (parts.length > 1) {
            String domain = parts[1];

            ProviderReader reader = new ProviderReader(context);
            Provider provider = null;
            try (XmlResourceParser xml = reader.context.getResources().getXml(R.xml.providers)) {
                Provider candidate = null;
                int event;
                while ((event = xml.next()) != XmlResourceParser.END_DOCUMENT) {
                    // The domain match ignores case, and the first matching provider element wins.
                    if (event == XmlResourceParser.START_TAG && "provider".equals(xml.getName())
                            && domain.equalsIgnoreCase(reader.getAttribute(xml, "domain"))) {
                        candidate = new Provider();
                        candidate.setId(reader.getAttribute(xml, "id"));
                        candidate.setLabel(reader.getAttribute(xml, "label"));
                        candidate.setDomain(reader.getAttribute(xml, "domain"));
                        candidate.setNote(reader.getAttribute(xml, "note"));
                    } else if (event == XmlResourceParser.START_TAG && "incoming".equals(xml.getName()) && candidate != null) {
                        String uri = reader.getAttribute(xml, "uri");
                        String[] uriParts = uri.split("//");
                        if (uriParts.length == 2) {
                            candidate.setHost(uriParts[1]);
                        }
                        candidate.setIncomingTemplate(uri);
                    } else if (event == XmlResourceParser.START_TAG && "outgoing".equals(xml.getName()) && candidate != null) {
                        candidate.setOutgoingTemplate(reader.getAttribute(xml, "uri"));
                    } else if (event == XmlResourceParser.END_TAG && "provider".equals(xml.getName()) && candidate != null) {
                        // the entry for the requested domain is complete
                        provider = candidate;
                        break;
                    }
                }
            } catch (Exception e) {
                // an unreadable provider list means no provider is known
            }

            // Settings are filled only when a matching provider element reached its end tag.
            if (provider != null) {
                account = new MailAccount2();
                account.setServiceName(domain);
                account.setDisplayName(addr);
                account.setAddress(addr);
                account.login = addr;
                account.password = password;
                account.domain = domain;

                account.setHost(provider.getHost());
                account.setIncomingProtocol(new MailProtocol(provider.getIncomingTemplate()));
                account.setOutgoingProtocol(new MailProtocol(provider.getOutgoingTemplate()));
            }
        }
        return account;
    }

    /**
     * Maps the six known system flags and skips any others. Any exception from javax.mail returns
     * the flags gathered so far.
     */
    public static ArrayList<MailFlag2> readFlags(Message msg) {
        ArrayList<MailFlag2> flags = new ArrayList<>();
        try {
            Flags messageFlags = msg.getFlags();

            Flags.Flag[] systemFlags = messageFlags.getSystemFlags();
            for (Flags.Flag flag : systemFlags) {
                MailFlag2 mailFlag;
                if (flag == Flags.Flag.SEEN) {
                    mailFlag = MailFlag2.SEEN;
                } else if (flag == Flags.Flag.RECENT) {
                    mailFlag = MailFlag2.RECENT;
                } else if (flag == Flags.Flag.DELETED) {
                    mailFlag = MailFlag2.DELETED;
                } else if (flag == Flags.Flag.FLAGGED) {
                    mailFlag = MailFlag2.FLAGGED;
                } else if (flag == Flags.Flag.ANSWERED) {
                    mailFlag = MailFlag2.ANSWERED;
                } else if (flag == Flags.Flag.DRAFT) {
                    mailFlag = MailFlag2.DRAFT;
                } else {
                    continue;
                }
                flags.add(mailFlag);
            }

            // An unseen message is always reported as RECENT, and added only once even if the
            // server already set RECENT.
            if (!msg.isSet(Flags.Flag.SEEN)) {
                //We don't need to explicitly add the RECENT flag if the message has been seen
                if (!flags.contains(MailFlag2.RECENT)) {
                    flags.add(MailFlag2.RECENT);
                }
            }

            return flags;

        } catch (Exception e) {
            return flags;
        }
    }


    /**
     * Each address becomes a Recipient with an empty name. Empty strings are skipped, but a null
     * element throws.
     */
    public static List<Recipient> toRecipients(String... addresses) {
        List<Recipient> list = new ArrayList<>();
        for (String address : addresses) {
            if (!address.equals("")) {
                Recipient recipient = new Recipient("", address);
                list.add(recipient);
            }
        }

        return list;
    }

    /**
     * A message is unread when SEEN is absent, so an empty list counts as unread.
     */
    public static boolean isUnread(List<MailFlag2> flags) {
        return !flags.contains(MailFlag2.SEEN);
    }

    /**
     * How many of the mails are unread, as the titles and the drawer show it.
     */
    public static int countUnread(List<MailMessage2> mails) {
        int unread = 0;
        for (MailMessage2 mail : mails) {
            unread += isUnread(mail.systemFlags) ? 1 : 0;
        }
        return unread;
    }

}
