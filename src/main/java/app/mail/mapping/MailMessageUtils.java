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
    public static String joinAddresses(List<Recipient> recipients) {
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
     * each, and toAddresses drops empty strings.
     */
    public static MailMessage2 createMessageWithFlags(List<String> to, List<String> cc, List<String> bcc, String subject, String body, List<Attachment2> attachments, MailFlag2 flag, String folder) {
        MailMessage2 msg = new MailMessage2();
        msg.setFolder(folder);
        msg.addSystemFlag(flag);
        msg.setRecipients(toAddresses(to.toArray(new String[0])));
        msg.setCc(toAddresses(cc.toArray(new String[0])));
        msg.setBcc(toAddresses(bcc.toArray(new String[0])));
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
        String[] prts = addr.split("@");
        MailAccount2 ar = null;
        if (prts.length > 1) {
            String domain = prts[1];

            ProviderReader handler = new ProviderReader(context);
            Provider p = null;
            try (XmlResourceParser xml = handler.context.getResources().getXml(R.xml.providers)) {
                Provider candidate = null;
                int event;
                while ((event = xml.next()) != XmlResourceParser.END_DOCUMENT) {
                    // The domain match ignores case, and the first matching provider element wins.
                    if (event == XmlResourceParser.START_TAG && "provider".equals(xml.getName())
                            && domain.equalsIgnoreCase(handler.getAttribute(xml, "domain"))) {
                        candidate = new Provider();
                        candidate.setId(handler.getAttribute(xml, "id"));
                        candidate.setLabel(handler.getAttribute(xml, "label"));
                        candidate.setDomain(handler.getAttribute(xml, "domain"));
                        candidate.setNote(handler.getAttribute(xml, "note"));
                    } else if (event == XmlResourceParser.START_TAG && "incoming".equals(xml.getName()) && candidate != null) {
                        String uri = handler.getAttribute(xml, "uri");
                        String[] uriParts = uri.split("//");
                        if (uriParts.length == 2) {
                            candidate.setHost(uriParts[1]);
                        }
                        candidate.setIncomingTemplate(uri);
                    } else if (event == XmlResourceParser.START_TAG && "outgoing".equals(xml.getName()) && candidate != null) {
                        candidate.setOutgoingTemplate(handler.getAttribute(xml, "uri"));
                    } else if (event == XmlResourceParser.END_TAG && "provider".equals(xml.getName()) && candidate != null) {
                        // the entry for the requested domain is complete
                        p = candidate;
                        break;
                    }
                }
            } catch (Exception e) {
                // an unreadable provider list means no provider is known
            }

            // Settings are filled only when a matching provider element reached its end tag.
            if (p != null) {
                ar = new MailAccount2();
                ar.setUsername(domain);
                ar.setDisplayName(addr);
                ar.setAddress(addr);
                ar.login = addr;
                ar.password = password;
                ar.domain = domain;

                ar.setHost(p.getHost());
                ar.setIncomingProtocol(new MailProtocol(p.getIncomingTemplate()));
                ar.setOutgoingProtocol(new MailProtocol(p.getOutgoingTemplate()));
            }
        }
        return ar;
    }

    /**
     * Maps the six known system flags and skips any others. Any exception from javax.mail returns
     * the flags gathered so far.
     */
    public static ArrayList<MailFlag2> readFlags(Message msg) {
        ArrayList<MailFlag2> flags = new ArrayList<>();
        try {
            Flags all = msg.getFlags();

            Flags.Flag[] fl = all.getSystemFlags();
            for (Flags.Flag f : fl) {
                MailFlag2 j;
                if (f == Flags.Flag.SEEN) {
                    j = MailFlag2.SEEN;
                } else if (f == Flags.Flag.RECENT) {
                    j = MailFlag2.RECENT;
                } else if (f == Flags.Flag.DELETED) {
                    j = MailFlag2.DELETED;
                } else if (f == Flags.Flag.FLAGGED) {
                    j = MailFlag2.FLAGGED;
                } else if (f == Flags.Flag.ANSWERED) {
                    j = MailFlag2.ANSWERED;
                } else if (f == Flags.Flag.DRAFT) {
                    j = MailFlag2.DRAFT;
                } else {
                    continue;
                }
                flags.add(j);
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
    public static List<Recipient> toAddresses(String... addresses) {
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
