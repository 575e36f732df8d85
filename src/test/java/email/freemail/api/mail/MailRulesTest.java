package email.freemail.api.mail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.mail.db.MessageEntity;

import email.freemail.api.mail.entities.MsgContent;
import email.freemail.api.mail.mail_mapping.MailMessageMapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import javax.mail.Flags;
import javax.mail.Session;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Test;

/**
 * Rules of the mail layer that need no server: flags, the parts of a message, equal mails.
 */
public class MailRulesTest {

    @Test
    public void seenToggleMarksAnUnseenMailSeenAlsoWithoutRecent() {
        assertArrayEquals(new Flags.Flag[]{Flags.Flag.FLAGGED, Flags.Flag.SEEN},
                MailUtils.revertSeenFlag(new Flags.Flag[]{Flags.Flag.FLAGGED}));
        assertArrayEquals(new Flags.Flag[]{Flags.Flag.RECENT, Flags.Flag.FLAGGED},
                MailUtils.revertSeenFlag(new Flags.Flag[]{Flags.Flag.SEEN, Flags.Flag.FLAGGED}));
    }

    @Test
    public void forwardedMessagePartGivesItsOwnText() throws Exception {
        Session session = Session.getInstance(new Properties());
        MimeMessage forwarded = new MimeMessage(session);
        forwarded.setSubject("Old");
        forwarded.setText("the old text");
        forwarded.saveChanges();
        MimeBodyPart embedded = new MimeBodyPart();
        embedded.setContent(forwarded, "message/rfc822");
        MimeBodyPart note = new MimeBodyPart();
        note.setText("see below");
        MimeMultipart parts = new MimeMultipart(note, embedded);
        MimeMessage outer = new MimeMessage(session);
        outer.setContent(parts);
        outer.saveChanges();
        // Read back as a received mail is.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        outer.writeTo(bytes);
        MimeMessage received = new MimeMessage(session, new ByteArrayInputStream(bytes.toByteArray()));

        List<MsgContent> contents = new ArrayList<>();
        MailMessageMapper.extractFromMimeMultipart((MimeMultipart) received.getContent(), contents);

        assertEquals(2, contents.size());
        assertEquals("see below", contents.get(0).getContent());
        assertEquals("the old text", contents.get(1).getContent().trim());
    }

    @Test
    public void theSameMailIsFoundOnceInASet() {
        MessageEntity inbox = new MessageEntity();
        inbox.mailId = "<1>";
        inbox.folder = "INBOX";
        MessageEntity copy = new MessageEntity();
        copy.mailId = "<1>";
        copy.folder = "INBOX";
        assertEquals(1, new HashSet<>(Arrays.asList(inbox, copy)).size());
    }
}
