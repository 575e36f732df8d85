/*
 * Mutable record of one mail message: account and id, folder, subject, people, dates, flags,
 * content parts and attachments, held in public fields that the getters and setters simply expose.
 * Collections start empty and the creation and update dates start at construction time, so a fresh
 * instance needs no null checks on those; the setters store whatever reference they are given.
 */
package email.freemail.api.mail.entities;

import email.freemail.api.mail.MailFlag;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * <b>Description:</b>
 * <p>
 * Data entity for the email mail_message
 * </p>
 */

public final class MailMessage {

    /**
     * Empty rather than null until set; subject and contentType follow the same rule.
     */
    public String mailId = "";
    public long accountId;
    /**
     * No default, so folder stays null until setFolder is called.
     */
    public String folder;
    public String subject = "";
    /**
     * Boxed, so unlike isMarked it may be set to null through setIsSave.
     */
    public Boolean isSave = true;
    /**
     * Both dates are taken when the object is built; nothing in this class refreshes dateUpdate
     * afterwards.
     */
    public Date dateCreate = new Date();
    public Date dateUpdate = new Date();
    public boolean isMarked = false;
    public int color;

    //Info from message structure
    public List<MsgContent> contents = new ArrayList<>();
    /**
     * Empty array by default; systemFlags holds the same MailFlag type that MailUtils.readFlags
     * returns.
     */
    public String[] userFlags = new String[]{};
    public List<MailFlag> systemFlags = new ArrayList<>();

    public String contentType = "";
    public List<User> senders = new ArrayList<User>();
    public List<User> recipients = new ArrayList<User>();
    /**
     * Null until set, unlike dateCreate and dateUpdate.
     */
    public Date sentDate;
    public Date receivedDate;
    public List<Attachment> attachments = new LinkedList<>();

    public List<User> cc = new ArrayList<>();
    public List<User> bcc = new ArrayList<>();


    public MailMessage() {
    }


    public long getAccountId() {
        return accountId;
    }

    /**
     * Getters hand back the live list, so adding to it changes this message.
     */
    public List<Attachment> getAttachments() {
        return attachments;
    }

    public List<User> getBcc() {
        return bcc;
    }

    public List<User> getCc() {
        return cc;
    }

    public int getColor() {
        return color;
    }

    /**
     * Joins the content parts whose type equals "text/plain" exactly, in list order and with no
     * separator: parts "Hi " (plain), "<b>x</b>" (html) and "there" (plain) give "Hi there". With
     * no plain parts the result is an empty string.
     */
    public String getContentAsString() {
        StringBuilder str = new StringBuilder();

        for (MsgContent content : this.contents) {
            if (content.getType().equals(ContentType.TEXT_PLAIN.getType())) {
                str.append(content.getContent());
            }
        }

        return str.toString();
    }

    public String getContentType() {
        return contentType;
    }

    public List<MsgContent> getContents() {
        return contents;
    }

    public Date getDateCreate() {
        return dateCreate;
    }

    public Date getDateUpdate() {
        return dateUpdate;
    }

    public String getFolder() {
        return folder;
    }

    public String getMailId() {
        return mailId;
    }

    public Date getReceivedDate() {
        return receivedDate;
    }

    public List<User> getRecipients() {
        return recipients;
    }

    public List<User> getSenders() {
        return senders;
    }

    public Date getSentDate() {
        return sentDate;
    }

    public String getSubject() {
        return subject;
    }

    public List<MailFlag> getSystemFlags() {
        return systemFlags;
    }

    public String[] getUserFlags() {
        return userFlags;
    }

    public boolean isMarked() {
        return isMarked;
    }

    public Boolean isSave() {
        return isSave;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    /**
     * Keeps the caller's list itself, so later changes by the caller show up here, and a null
     * argument leaves the field null.
     */
    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setBcc(List<User> bcc) {
        this.bcc = bcc;
    }

    public void setCc(List<User> cc) {
        this.cc = cc;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContents(List<MsgContent> contents) {
        this.contents = contents;
    }

    public void setDateCreate(Date dateCreate) {
        this.dateCreate = dateCreate;
    }

    public void setDateUpdate(Date dateUpdate) {
        this.dateUpdate = dateUpdate;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setIsSave(Boolean isSave) {
        this.isSave = isSave;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public void setMarked(boolean isMarked) {
        this.isMarked = isMarked;
    }

    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    public void setRecipients(List<User> recipients) {
        this.recipients = recipients;
    }

    public void setSenders(List<User> senders) {
        this.senders = senders;
    }

    public void setSentDate(Date sentDate) {
        this.sentDate = sentDate;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSystemFlags(List<MailFlag> systemFlags) {
        this.systemFlags = systemFlags;
    }

    public void setUserFlags(String[] userFlags) {
        this.userFlags = userFlags;
    }
}
