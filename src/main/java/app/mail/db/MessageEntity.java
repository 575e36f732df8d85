/*
 * Room entity for the message table, with one row per mail_id within a folder and each row tied to
 * an account whose deletion cascades to its messages. List, date, flag and attachment fields are
 * each kept in a single column through the listed TypeConverters, and contents uses
 * ContentConverter. Equality and hashing use only mailId, so two entities with the same mailId in
 * different folders or accounts are equal in sets and maps, even though the table holds them as
 * separate rows.
 */
package app.mail.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import converter.AddressListConverter;
import converter.AttachmentConverter;
import converter.ContentConverter;
import converter.DateConverter;
import converter.SystemFlagsConverter;
import converter.UserFlagsConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Storage model for mail message
 */

@Entity(
        tableName = "message",
        foreignKeys = @ForeignKey(
                entity = AccountEntity.class,
                parentColumns = "id",
                childColumns = "account_id",
                onDelete = ForeignKey.CASCADE
        ),
        indices = {
                @Index(value = {"mail_id", "folder"}, unique = true),
                @Index(value = "account_id")
        }
)
@TypeConverters({DateConverter.class, SystemFlagsConverter.class, UserFlagsConverter.class, AttachmentConverter.class, AddressListConverter.class})
public class MessageEntity {
    @PrimaryKey(autoGenerate = true)
    public long messageId;

    @ColumnInfo(name = "account_id")
    public long accountId;

    // @NonNull makes mail_id a NOT NULL column, and equals and hashCode dereference this field, so
    // it must never be set to null.
    @NonNull
    @ColumnInfo(name = "mail_id")
    public String mailId = "";

    @ColumnInfo(name = "subject")
    public String subject = "";

    @ColumnInfo(name = "is_marked")
    public boolean isMarked = false;

    // Has no default, so callers must set it before insert; together with mail_id it forms the
    // unique index, so a given mail_id can appear once per folder.
    @NonNull
    @ColumnInfo(name = "folder")
    public String folder;

    @ColumnInfo(name = "contents")
    @TypeConverters({ContentConverter.class})
    public List<ContentItem> contents = new ArrayList<>();

    @ColumnInfo(name = "user_flags")
    public String[] userFlags = new String[0];

    @ColumnInfo(name = "system_flags")
    public List<MailFlag2> systemFlags = new ArrayList<>();

    @ColumnInfo(name = "content_type")
    public String contentType = "";

    @ColumnInfo(name = "senders")
    public List<MailAddress> senders = new ArrayList<>();

    @ColumnInfo(name = "recipients")
    public List<MailAddress> recipients = new ArrayList<>();

    @ColumnInfo(name = "received_date")
    public Date receivedDate;

    @ColumnInfo(name = "sent_date")
    public Date sentDate;

    @ColumnInfo(name = "attachments")
    public List<Attachment2> attachments = new LinkedList<>();

    // dateCreated and dateUpdated default to the moment of construction.
    @ColumnInfo(name = "date_create")
    public Date dateCreated = new Date();

    @ColumnInfo(name = "date_update")
    public Date dateUpdated = new Date();

    @ColumnInfo(name = "cc")
    public List<MailAddress> cc = new ArrayList<>();

    @ColumnInfo(name = "bcc")
    public List<MailAddress> bcc = new ArrayList<>();

    @ColumnInfo(name = "color")
    public int color;


    public MessageEntity() {
    }

    // Replaces the contents in place rather than swapping the list, so the attachments list object
    // stays the same; a null argument throws NullPointerException from addAll after the list has
    // already been cleared.
    public void setAttachments(List<Attachment2> attachmentList) {
        this.attachments.clear();
        this.attachments.addAll(attachmentList);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // A null or non-MessageEntity argument fails instanceof and yields false.
        if (obj instanceof MessageEntity) {
            return ((MessageEntity)obj).mailId.equals(this.mailId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mailId.hashCode();
    }
}
