/*
 * Converts JavaMail messages into the app's MailMessage entities. toMailMessage copies subject,
 * folder, dates, flags, addresses, attachment names and Message-ID, and on request fills the body
 * through completeBody. completeBody in turn walks nested multiparts with
 * extractFromMimeMultipart. toUsers and formatAddress split address strings into User name and
 * email pairs. Every method is static and keeps no state, and body text is appended to a list the
 * caller supplies.
 */
package email.freemail.api.mail.mail_mapping;

import com.sun.mail.imap.IMAPMessage;

import email.freemail.api.mail.MailLogger;
import email.freemail.api.mail.MailUtils;
import email.freemail.api.mail.entities.Attachment;
import email.freemail.api.mail.entities.ContentType;
import email.freemail.api.mail.entities.MailMessage;
import email.freemail.api.mail.entities.MsgContent;
import email.freemail.api.mail.entities.User;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class MailMessageMapper
{
  public static final String TAG = "MailMessageMapper";

  /**
   * Expects an IMAPMessage, otherwise the cast throws ClassCastException. Only a text/plain or
   * multipart message adds anything; any other type leaves the list unchanged.
   */
  public static void completeBody(Message message, List<MsgContent> listContent) throws MessagingException, IOException
  {
    IMAPMessage msg = (IMAPMessage) message;
    // With peek off, JavaMail sets the \Seen flag on the server when the content is fetched, so
    // loading the body marks the message as read.
    msg.setPeek(false);

    if (message.isMimeType(ContentType.TEXT_PLAIN.getType()))
    {
      listContent.add(new MsgContent(ContentType.TEXT_PLAIN.getType(), message.getContent().toString()));
    }
    else if (message.isMimeType("multipart/*"))
    {
      MimeMultipart multipart = (MimeMultipart) message.getContent();
      extractFromMimeMultipart(multipart, listContent);
    }
  }

  /**
   * Searches only the top level of a multipart. A part counts as an attachment when it has a file
   * name, and a nested multipart is not searched. JavaMail reports a size of -1 when it cannot
   * tell the size.
   */
  public static LinkedList<Attachment> extractAttachments(Message message) throws Exception
  {
    LinkedList<Attachment> attachments = new LinkedList<>();
    if (message.isMimeType("multipart/*"))
    {
      MimeMultipart mpart = (MimeMultipart) message.getContent();
      int size = mpart.getCount();
      for (int i = 0; i < size; i++)
      {
        Part part = mpart.getBodyPart(i);
        if (part.getFileName() != null)
          attachments.add(new Attachment(MimeUtility.decodeText(part.getFileName()), part.getSize()));
      }
    }

    return attachments;
  }

  /**
   * Walks the parts depth-first, so entries land in listContent in document order. Only
   * text/plain, message/rfc822 and text/html leaves are kept; any other type is skipped.
   */
  public static void extractFromMimeMultipart(MimeMultipart mimeMultipart, List<MsgContent> listContent)  throws MessagingException, IOException
  {
    int count = mimeMultipart.getCount();
    for (int i = 0; i < count; i++)
    {
      Part bodyPart = mimeMultipart.getBodyPart(i);
      if (bodyPart.getContent() instanceof MimeMultipart)
      {
        extractFromMimeMultipart((MimeMultipart) bodyPart.getContent(), listContent);
      }
      else
      {
        MsgContent msgContent = null;
        if (bodyPart.isMimeType(ContentType.TEXT_PLAIN.getType()))
        {
          msgContent = new MsgContent(ContentType.TEXT_PLAIN.getType(),bodyPart.getContent().toString());
        }
        else if (bodyPart.isMimeType(ContentType.RFC_822.getType()))
        {
          // the embedded message's own text, walked like the outer one when it has parts
          Object embedded = ((Message) bodyPart.getContent()).getContent();
          if (embedded instanceof MimeMultipart)
            extractFromMimeMultipart((MimeMultipart) embedded, listContent);
          else
            msgContent = new MsgContent(ContentType.RFC_822.getType(), embedded.toString());
        }
        else if (bodyPart.isMimeType(ContentType.TEXT_HTML.getType()))
        {
          msgContent = new MsgContent(ContentType.TEXT_HTML.getType(),bodyPart.getContent().toString());
        }

        if (msgContent != null)
        {
          listContent.add(msgContent);
        }
      }
    }
  }

  public static String formatAddress(String source)
  {
    if (source.contains("<") && source.contains(">"))
    {
      return source.substring(source.indexOf("<") + 1, source.indexOf(">"));
    }

    return source;
  }

  /**
   * When hasContent is true, body parts are appended to target.getContents(), so that list must
   * already exist and be mutable. When it is false, the list is replaced with an empty one.
   */
  public static MailMessage toMailMessage(Message source, boolean hasContent) throws Exception
  {
    MailMessage target = new MailMessage();

    String decodedSubject = "";

    // A missing subject becomes "", never null.
    if (source.getSubject() != null)
      decodedSubject = MimeUtility.decodeText(source.getSubject());

    target.setSubject(decodedSubject);
    if (source.getFolder() != null)
    {
      target.setFolder(source.getFolder().getName());
    }

    // The create and update stamps record the time of mapping, not anything taken from the
    // message.
    target.setDateCreate(new Date());
    target.setDateUpdate(new Date());

    // A null sent or received date leaves the target's field at its default.
    if (source.getSentDate() != null)
      target.setSentDate(source.getSentDate());

    if (source.getReceivedDate() != null)
      target.setReceivedDate(source.getReceivedDate());

    target.setUserFlags(source.getFlags().getUserFlags());
    target.setSystemFlags(MailUtils.readFlags(source));

    // CONTENT TYPE
    target.setContentType(source.getContentType());

    // ATTACHMENTS
    target.setAttachments(extractAttachments(source));

    //SENDERS
    target.setSenders(toUsers(source.getFrom()));


    //RECIPIENTS
    target.setRecipients(toUsers(source.getRecipients(Message.RecipientType.TO)));

    //CC
    target.setCc(toUsers(source.getRecipients(Message.RecipientType.CC)));

    //BCC
    target.setBcc(toUsers(source.getRecipients(Message.RecipientType.BCC)));

    // MESSAGE ID
    String[] arrMessageId = source.getHeader("Message-ID");
    // Only the first Message-ID header is kept; with none, mailId is not set.
    if (arrMessageId != null && arrMessageId.length > 0)
    {
      target.setMailId(arrMessageId[0]);
    }

    // Content
    if (hasContent)
    {
      completeBody(source, target.getContents());
    }
    else
    {
      target.setContents(new ArrayList<>());
    }

    return target;
  }

  /**
   * Always loads the bodies. The first message that throws aborts the whole list.
   */
  public static List<MailMessage> toMailMessage(List<Message> sourceList) throws Exception
  {
    List<MailMessage> list = new ArrayList<>();

    for (Message source: sourceList)
    {
      list.add(toMailMessage(source, true));
    }

    return list;
  }




  /**
   * A null array yields an empty list.
   */
  public static List<User> toUsers(Address[] sourceList)
  {
    List<User> targetList = new ArrayList<>();
    if (sourceList == null)
    {
      return targetList;
    }

    User target;
    for (Address address: sourceList)
    {
      String decoded = address.toString();
      try
      {
        decoded = MimeUtility.decodeText(decoded);
      }
      catch (UnsupportedEncodingException e)
      {
        // A decode failure is logged and the raw address text is kept.
        MailLogger.e(TAG, e);
      }
      String name = decoded.replace("\"","");

      if (name.contains("<") && name.contains(">"))
      {
        // name and address are taken from the decoded text, quotes still in place
        String email = decoded;
        if (email.contains("\""))
        {
          name = email.substring(1, email.lastIndexOf("\""));
        }
        else
        {
          name = email.substring(0, email.indexOf("<") - 1);
        }
        email = formatAddress(email);

        target = new User(name, email);
      }
      else
      {
        target = new User(name, name);
      }

      targetList.add(target);
    }

    return targetList;

  }
}
