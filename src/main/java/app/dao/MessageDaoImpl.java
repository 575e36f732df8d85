/*
 * Maps MessageEntity objects to rows of the SQLite message table and back, using Room's statement,
 * query and cursor helpers. The constructor builds three write adapters that share one 20-column
 * binding order, plus reusable DELETE statements. On the way in, converters and AndroidUtils turn
 * dates, flags, address lists, content and attachments into longs or strings, and on the way out
 * the matching to-methods turn them back. Each query acquires a pooled RoomSQLiteQuery, binds
 * arguments by 1-based index, runs it through DBUtil.query, reads columns by name, and closes the
 * cursor and releases the query in a finally block. Writes run inside a Room transaction that
 * commits only when setTransactionSuccessful is reached, so an exception rolls the whole call
 * back.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import util.AndroidUtils;

import converter.AddressListConverter;
import converter.AttachmentConverter;
import converter.ContentConverter;
import converter.SystemFlagsConverter;
import converter.UserFlagsConverter;

import app.mail.db.MessageDateHolder;
import app.mail.db.MessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation whose adapters and shared statements are built once per instance against
 * the given database and reused across calls. Every public method here blocks and runs on the
 * caller's thread.
 */
public final class MessageDaoImpl implements MessageDao {
    /**
     * Database used to open transactions, run queries and check the transaction state. Every
     * adapter and statement below was created against this same instance.
     */
    public final RoomDatabase db;

    /**
     * Writes with INSERT OR REPLACE. When a row clashes on a unique or primary key, the old row is
     * deleted and the new one is inserted in its place.
     */
    public final EntityInsertionAdapter<MessageEntity> insertionAdapter;

    /**
     * Writes with INSERT OR IGNORE. When a row clashes on a constraint, the existing row is kept
     * and the new one is skipped. insertAll uses this adapter.
     */
    public final EntityInsertionAdapter<MessageEntity> insertOrIgnoreAdapter;

    /**
     * Updates one row matched by id. Its UPDATE OR REPLACE lets a row that conflicts with the new
     * values be removed instead of failing the update.
     */
    public final EntityDeletionOrUpdateAdapter<MessageEntity> updateAdapter;

    /**
     * Reusable statement that removes every row of the message table, whatever account or folder
     * the row belongs to.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Reusable statement that deletes rows matching both a folder and an account id, bound in that
     * order.
     */
    public final SharedSQLiteStatement deleteByFolderStatement;

    /**
     * Reusable statement that deletes rows matching a folder and a mail_id. It has no account
     * condition, so rows of any account with that folder name and mail_id match.
     */
    public final SharedSQLiteStatement deleteByMailIdStatement;

    /**
     * Builds every adapter and statement up front so later calls only bind values and execute.
     * SharedSQLiteStatement compiles its SQL when first acquired and then reuses it.
     */
    public MessageDaoImpl(RoomDatabase db) {
        this.db = db;
        // Anonymous subclass that supplies the SQL and fills its placeholders from one entity.
        // EntityInsertionAdapter calls bind once per entity it inserts.
        this.insertionAdapter = new EntityInsertionAdapter<MessageEntity>(db) {
            @Override
            public String createQuery() {
                // The 20 listed columns fix the binding order used by bind below. The first
                // placeholder is wrapped in nullif so that a messageId of 0 is stored as NULL:
                // messageId 0 binds NULL, while 42 binds 42.
                return "INSERT OR REPLACE INTO `message` (`id`,`mail_id`,`subject`,`account_id`,`folder`,`date_create`,`date_update`,`color`,`is_marked`,`contents`,`sent_date`,`received_date`,`user_flags`,`system_flags`,`content_type`,`senders`,`recipients`,`attachments`,`cc`,`bcc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
                // Index 1 carries the id that nullif turns into NULL when it is 0. Indexes 2 to 20
                // follow the column list in createQuery exactly, so a column added there needs a
                // matching bind here at the same position.
                stmt.bindLong(1, value.messageId);
                // Nullable strings are bound as SQL NULL explicitly, because bindString does not
                // accept a null value.
                if (value.mailId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.mailId);
                }
                if (value.subject == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.subject);
                }
                stmt.bindLong(4, value.accountId);
                if (value.folder == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.folder);
                }
                // Dates go through AndroidUtils.toTimestamp and are stored as integers. A null
                // result is written as NULL rather than 0, so the readers below can tell a missing
                // date from a real one.
                final Long dateCreated = AndroidUtils.toTimestamp(value.dateCreated);
                if (dateCreated == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, dateCreated);
                }
                final Long dateUpdated = AndroidUtils.toTimestamp(value.dateUpdated);
                if (dateUpdated == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, dateUpdated);
                }
                // color and accountId are primitives, so they are bound directly and have no null
                // case.
                stmt.bindLong(8, value.color);
                // The boolean is stored as 1 or 0 because SQLite has no boolean type. The readers
                // treat any nonzero value as true.
                final int isMarked = value.isMarked ? 1 : 0;
                stmt.bindLong(9, isMarked);
                // Structured fields are flattened to strings by their converters. A null from a
                // converter becomes NULL in the column, and the readers pass the stored text back
                // through the matching to-method.
                final String contents = ContentConverter.fromContent(value.contents);
                if (contents == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, contents);
                }
                final Long sentDate = AndroidUtils.toTimestamp(value.sentDate);
                if (sentDate == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, sentDate);
                }
                final Long receivedDate = AndroidUtils.toTimestamp(value.receivedDate);
                if (receivedDate == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, receivedDate);
                }
                final String userFlags = UserFlagsConverter.fromUserFlags(value.userFlags);
                if (userFlags == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, userFlags);
                }
                final String systemFlags = SystemFlagsConverter.fromSystemFlags(value.systemFlags);
                if (systemFlags == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, systemFlags);
                }
                if (value.contentType == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.contentType);
                }
                // senders, recipients, cc and bcc all use the same address-list converter, so
                // these four columns share one text format.
                final String senders = AddressListConverter.fromAddressList(value.senders);
                if (senders == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, senders);
                }
                final String recipients = AddressListConverter.fromAddressList(value.recipients);
                if (recipients == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, recipients);
                }
                final String attachments = AttachmentConverter.fromAttachments(value.attachments);
                if (attachments == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, attachments);
                }
                final String cc = AddressListConverter.fromAddressList(value.cc);
                if (cc == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, cc);
                }
                final String bcc = AddressListConverter.fromAddressList(value.bcc);
                if (bcc == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, bcc);
                }
            }
        };
        // Uses the same binding as the replace adapter; only the conflict clause in its SQL
        // differs. The two bind bodies, and the one in updateAdapter, must stay in step column for
        // column.
        this.insertOrIgnoreAdapter = new EntityInsertionAdapter<MessageEntity>(db) {
            @Override
            public String createQuery() {
                // With OR IGNORE, a clashing row is left untouched and this insert does nothing,
                // instead of replacing that row or raising an error.
                return "INSERT OR IGNORE INTO `message` (`id`,`mail_id`,`subject`,`account_id`,`folder`,`date_create`,`date_update`,`color`,`is_marked`,`contents`,`sent_date`,`received_date`,`user_flags`,`system_flags`,`content_type`,`senders`,`recipients`,`attachments`,`cc`,`bcc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
                // As in the replace adapter, a messageId of 0 reaches the table as NULL through
                // nullif.
                stmt.bindLong(1, value.messageId);
                if (value.mailId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.mailId);
                }
                if (value.subject == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.subject);
                }
                stmt.bindLong(4, value.accountId);
                if (value.folder == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.folder);
                }
                final Long dateCreated = AndroidUtils.toTimestamp(value.dateCreated);
                if (dateCreated == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, dateCreated);
                }
                final Long dateUpdated = AndroidUtils.toTimestamp(value.dateUpdated);
                if (dateUpdated == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, dateUpdated);
                }
                stmt.bindLong(8, value.color);
                final int isMarked = value.isMarked ? 1 : 0;
                stmt.bindLong(9, isMarked);
                final String contents = ContentConverter.fromContent(value.contents);
                if (contents == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, contents);
                }
                final Long sentDate = AndroidUtils.toTimestamp(value.sentDate);
                if (sentDate == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, sentDate);
                }
                final Long receivedDate = AndroidUtils.toTimestamp(value.receivedDate);
                if (receivedDate == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, receivedDate);
                }
                final String userFlags = UserFlagsConverter.fromUserFlags(value.userFlags);
                if (userFlags == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, userFlags);
                }
                final String systemFlags = SystemFlagsConverter.fromSystemFlags(value.systemFlags);
                if (systemFlags == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, systemFlags);
                }
                if (value.contentType == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.contentType);
                }
                final String senders = AddressListConverter.fromAddressList(value.senders);
                if (senders == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, senders);
                }
                final String recipients = AddressListConverter.fromAddressList(value.recipients);
                if (recipients == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, recipients);
                }
                final String attachments = AttachmentConverter.fromAttachments(value.attachments);
                if (attachments == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, attachments);
                }
                final String cc = AddressListConverter.fromAddressList(value.cc);
                if (cc == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, cc);
                }
                final String bcc = AddressListConverter.fromAddressList(value.bcc);
                if (bcc == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, bcc);
                }
            }
        };
        // Binds the same 20 columns as the insert adapters and then the id once more for the WHERE
        // clause, 21 arguments in all.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MessageEntity>(db) {
            @Override
            public String createQuery() {
                // Every column, id included, is overwritten with the entity's values. OR REPLACE
                // resolves a unique conflict raised by the new values by deleting the other row.
                return "UPDATE OR REPLACE `message` SET `id` = ?,`mail_id` = ?,`subject` = ?,`account_id` = ?,`folder` = ?,`date_create` = ?,`date_update` = ?,`color` = ?,`is_marked` = ?,`contents` = ?,`sent_date` = ?,`received_date` = ?,`user_flags` = ?,`system_flags` = ?,`content_type` = ?,`senders` = ?,`recipients` = ?,`attachments` = ?,`cc` = ?,`bcc` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
                // The id is bound here to SET id and again at index 21 to WHERE id. Because both
                // values are the same, the update never changes a message's id; unlike the
                // inserts, 0 is not mapped to NULL.
                stmt.bindLong(1, value.messageId);
                if (value.mailId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.mailId);
                }
                if (value.subject == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.subject);
                }
                stmt.bindLong(4, value.accountId);
                if (value.folder == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.folder);
                }
                final Long dateCreated = AndroidUtils.toTimestamp(value.dateCreated);
                if (dateCreated == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, dateCreated);
                }
                final Long dateUpdated = AndroidUtils.toTimestamp(value.dateUpdated);
                if (dateUpdated == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, dateUpdated);
                }
                stmt.bindLong(8, value.color);
                final int isMarked = value.isMarked ? 1 : 0;
                stmt.bindLong(9, isMarked);
                final String contents = ContentConverter.fromContent(value.contents);
                if (contents == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, contents);
                }
                final Long sentDate = AndroidUtils.toTimestamp(value.sentDate);
                if (sentDate == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, sentDate);
                }
                final Long receivedDate = AndroidUtils.toTimestamp(value.receivedDate);
                if (receivedDate == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, receivedDate);
                }
                final String userFlags = UserFlagsConverter.fromUserFlags(value.userFlags);
                if (userFlags == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, userFlags);
                }
                final String systemFlags = SystemFlagsConverter.fromSystemFlags(value.systemFlags);
                if (systemFlags == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, systemFlags);
                }
                if (value.contentType == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.contentType);
                }
                final String senders = AddressListConverter.fromAddressList(value.senders);
                if (senders == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, senders);
                }
                final String recipients = AddressListConverter.fromAddressList(value.recipients);
                if (recipients == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, recipients);
                }
                final String attachments = AttachmentConverter.fromAttachments(value.attachments);
                if (attachments == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, attachments);
                }
                final String cc = AddressListConverter.fromAddressList(value.cc);
                if (cc == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, cc);
                }
                final String bcc = AddressListConverter.fromAddressList(value.bcc);
                if (bcc == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, bcc);
                }
                // WHERE id uses the same messageId as index 1. An entity whose id matches no row
                // changes nothing, and handle then reports 0.
                stmt.bindLong(21, value.messageId);
            }
        };
        // The per-account delete statement is created but not kept.
        new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM message WHERE account_id=?";
            }
        };
        // Takes no argument. Executing it clears the message table for all accounts at once.
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM message";
            }
        };
        // When executed, folder binds at index 1 and account_id at index 2.
        this.deleteByFolderStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM message WHERE folder=? AND account_id=?";
            }
        };
        // When executed, folder binds at index 1 and mail_id at index 2.
        this.deleteByMailIdStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM message WHERE folder=? AND mail_id=?";
            }
        };
    }

    /**
     * Returns the number of rows changed: 1 when a row with the entity's id exists, and 0 when
     * none does.
     */
    @Override
    public int update(MessageEntity message) {
        // Room's check that this blocking call is not made from within a suspending transaction;
        // it throws when it is.
        db.assertNotSuspendingTransaction();
        // handle returns the count of rows it changed. total starts at 0 and gains that count.
        int total = 0;
        db.beginTransaction();
        try {
            total += updateAdapter.handle(message);
            // Marks the transaction to commit. If handle throws, this line is skipped and
            // endTransaction rolls the update back.
            db.setTransactionSuccessful();
            return total;
        } finally {
            // Runs on both success and failure, so the connection is never left inside an open
            // transaction.
            db.endTransaction();
        }
    }

    /**
     * Counts the rows of one folder in one account. Without GROUP BY, COUNT returns a single row
     * even when nothing matches, and that row holds 0.
     */
    @Override
    public long countByFolderAndAccount(final long accountId, final String folder) {
        final String sql = "SELECT COUNT(id) FROM message WHERE folder=? AND account_id=?";
        // The pooled query object goes back to Room's pool in the finally block and must not be
        // used after release. The argument count of 2 must match the placeholders in sql.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 2);
        // Placeholders are 1-based: folder fills the first ? and accountId the second, matching
        // their order in sql.
        int argIndex = 1;
        // A null folder binds NULL, and folder=NULL is never true in SQL, so the count for a null
        // folder is 0.
        if (folder == null) {
            statement.bindNull(argIndex);
        } else {
            statement.bindString(argIndex, folder);
        }
        argIndex = 2;
        statement.bindLong(argIndex, accountId);
        // Checked after binding but before the query touches the database, so a call from a
        // suspending transaction fails before any read.
        db.assertNotSuspendingTransaction();
        // false tells Room not to copy the cursor into memory, and null passes no cancellation
        // signal. The cursor is read directly and closed below.
        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            final long result;
            // Column 0 holds the single COUNT value; for example, three matching rows give 3.
            if (cursor.moveToFirst()) {
                result = cursor.getLong(0);
            } else {
                result = 0;
            }
            return result;
        } finally {
            // Both lines run even when reading throws, so neither the cursor nor the pooled query
            // is leaked.
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns a holder with the largest received_date among the folder's rows for the account, or
     * null when no row matches.
     */
    @Override
    public MessageDateHolder findLatestReceivedDate(final long accountId, final String folder) {
        // DESC with LIMIT 1 picks the largest received_date. SQLite sorts NULL as smallest, so a
        // row with no received date is picked only when every matching row lacks one, and then the
        // holder's value is null.
        final String sql = "SELECT received_date FROM message WHERE folder=? AND account_id=? ORDER BY received_date DESC LIMIT 1";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 2);
        int argIndex = 1;
        // As in countByFolderAndAccount, a null folder matches no row here, so the method returns
        // null.
        if (folder == null) {
            statement.bindNull(argIndex);
        } else {
            statement.bindString(argIndex, folder);
        }
        argIndex = 2;
        statement.bindLong(argIndex, accountId);
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            // Looks the column up by name and throws if it is absent from the result, rather than
            // reading a wrong index.
            final int receivedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "received_date");
            final MessageDateHolder result;
            if (cursor.moveToFirst()) {
                result = new MessageDateHolder();
                // The stored integer is read with getString, which yields its decimal text; a
                // stored 1500 comes back as "1500".
                result.receivedDate = cursor.getString(receivedDateIndex);
            } else {
                // When no row matches, the method returns null rather than an empty holder, so
                // callers must check for null.
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Loads the first row whose folder and mail_id both match, or returns null. The account is not
     * part of the filter.
     */
    @Override
    public MessageEntity findByFolderAndMailId(final String folder, final String mailId) {
        // LIMIT 1 keeps a single row when several share the folder and mail_id. There is no ORDER
        // BY, so SQLite decides which of them is returned.
        final String sql = "SELECT * FROM message WHERE folder=? and mail_id=? LIMIT 1";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 2);
        int argIndex = 1;
        if (folder == null) {
            statement.bindNull(argIndex);
        } else {
            statement.bindString(argIndex, folder);
        }
        argIndex = 2;
        // A null mailId binds NULL, which never equals anything in SQL, so the lookup returns
        // null.
        if (mailId == null) {
            statement.bindNull(argIndex);
        } else {
            statement.bindString(argIndex, mailId);
        }
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            // Column indexes are resolved once by name before any row is read, so the reads do not
            // depend on the table's column order under SELECT *.
            final int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int mailIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mail_id");
            final int subjectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
            final int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
            final int folderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder");
            final int dateCreatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_create");
            final int dateUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_update");
            final int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            final int isMarkedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_marked");
            final int contentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contents");
            final int sentDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sent_date");
            final int receivedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "received_date");
            final int userFlagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_flags");
            final int systemFlagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "system_flags");
            final int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
            final int sendersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senders");
            final int recipientsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recipients");
            final int attachmentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attachments");
            final int ccIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cc");
            final int bccIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bcc");
            final MessageEntity result;
            // moveToFirst is false for an empty result, which yields null instead of an entity
            // with default fields.
            if (cursor.moveToFirst()) {
                result = new MessageEntity();
                result.messageId = cursor.getLong(messageIdIndex);
                result.mailId = cursor.getString(mailIdIndex);
                result.subject = cursor.getString(subjectIndex);
                result.accountId = cursor.getLong(accountIdIndex);
                result.folder = cursor.getString(folderIndex);
                // isNull is checked first because getLong on a NULL column returns 0. Without this
                // check, a missing date would come back as the timestamp 0 instead of null.
                final Long dateCreated;
                if (cursor.isNull(dateCreatedIndex)) {
                    dateCreated = null;
                } else {
                    dateCreated = cursor.getLong(dateCreatedIndex);
                }
                result.dateCreated = AndroidUtils.toDate(dateCreated);
                final Long dateUpdated;
                if (cursor.isNull(dateUpdatedIndex)) {
                    dateUpdated = null;
                } else {
                    dateUpdated = cursor.getLong(dateUpdatedIndex);
                }
                result.dateUpdated = AndroidUtils.toDate(dateUpdated);
                result.color = cursor.getInt(colorIndex);
                final int isMarked;
                // Any nonzero integer reads as true, matching the 1 or 0 written by the adapters.
                isMarked = cursor.getInt(isMarkedIndex);
                result.isMarked = isMarked != 0;
                // Each stored string goes back through its converter's to-method, the inverse of
                // the from-method used when binding.
                result.contents = ContentConverter.toContent(cursor.getString(contentsIndex));
                final Long sentDate;
                if (cursor.isNull(sentDateIndex)) {
                    sentDate = null;
                } else {
                    sentDate = cursor.getLong(sentDateIndex);
                }
                result.sentDate = AndroidUtils.toDate(sentDate);
                final Long receivedDate;
                if (cursor.isNull(receivedDateIndex)) {
                    receivedDate = null;
                } else {
                    receivedDate = cursor.getLong(receivedDateIndex);
                }
                result.receivedDate = AndroidUtils.toDate(receivedDate);
                result.userFlags = UserFlagsConverter.toUserFlags(cursor.getString(userFlagsIndex));
                result.systemFlags = SystemFlagsConverter.toSystemFlags(cursor.getString(systemFlagsIndex));
                result.contentType = cursor.getString(contentTypeIndex);
                result.senders = AddressListConverter.toAddressList(cursor.getString(sendersIndex));
                result.recipients = AddressListConverter.toAddressList(cursor.getString(recipientsIndex));
                result.setAttachments(AttachmentConverter.toAttachments(cursor.getString(attachmentsIndex)));
                result.cc = AddressListConverter.toAddressList(cursor.getString(ccIndex));
                result.bcc = AddressListConverter.toAddressList(cursor.getString(bccIndex));
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns every message of one folder in one account, newest received_date first. The result
     * is an empty list, never null, when nothing matches.
     */
    @Override
    public List<MessageEntity> findByFolder(final long accountId, final String folder) {
        // In descending order, rows without a received date come last, after all dated rows.
        final String sql = "SELECT * FROM message WHERE folder=? AND account_id=? ORDER BY received_date DESC";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 2);
        int argIndex = 1;
        if (folder == null) {
            statement.bindNull(argIndex);
        } else {
            statement.bindString(argIndex, folder);
        }
        argIndex = 2;
        statement.bindLong(argIndex, accountId);
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            final int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int mailIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mail_id");
            final int subjectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
            final int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
            final int folderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder");
            final int dateCreatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_create");
            final int dateUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_update");
            final int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            final int isMarkedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_marked");
            final int contentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contents");
            final int sentDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sent_date");
            final int receivedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "received_date");
            final int userFlagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_flags");
            final int systemFlagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "system_flags");
            final int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
            final int sendersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senders");
            final int recipientsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recipients");
            final int attachmentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attachments");
            final int ccIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cc");
            final int bccIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bcc");
            // getCount presizes the list to the number of rows, so adding them never makes it
            // grow.
            final List<MessageEntity> result = new ArrayList<MessageEntity>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext both advances to each row and
            // ends the loop after the last one; an empty result skips the loop.
            while (cursor.moveToNext()) {
                final MessageEntity message;
                message = new MessageEntity();
                message.messageId = cursor.getLong(messageIdIndex);
                message.mailId = cursor.getString(mailIdIndex);
                message.subject = cursor.getString(subjectIndex);
                message.accountId = cursor.getLong(accountIdIndex);
                message.folder = cursor.getString(folderIndex);
                // Same null check as in findByFolderAndMailId: without it, a NULL date would come
                // back as the time for 0.
                final Long dateCreated;
                if (cursor.isNull(dateCreatedIndex)) {
                    dateCreated = null;
                } else {
                    dateCreated = cursor.getLong(dateCreatedIndex);
                }
                message.dateCreated = AndroidUtils.toDate(dateCreated);
                final Long dateUpdated;
                if (cursor.isNull(dateUpdatedIndex)) {
                    dateUpdated = null;
                } else {
                    dateUpdated = cursor.getLong(dateUpdatedIndex);
                }
                message.dateUpdated = AndroidUtils.toDate(dateUpdated);
                message.color = cursor.getInt(colorIndex);
                final int isMarked;
                isMarked = cursor.getInt(isMarkedIndex);
                message.isMarked = isMarked != 0;
                message.contents = ContentConverter.toContent(cursor.getString(contentsIndex));
                final Long sentDate;
                if (cursor.isNull(sentDateIndex)) {
                    sentDate = null;
                } else {
                    sentDate = cursor.getLong(sentDateIndex);
                }
                message.sentDate = AndroidUtils.toDate(sentDate);
                final Long receivedDate;
                if (cursor.isNull(receivedDateIndex)) {
                    receivedDate = null;
                } else {
                    receivedDate = cursor.getLong(receivedDateIndex);
                }
                message.receivedDate = AndroidUtils.toDate(receivedDate);
                message.userFlags = UserFlagsConverter.toUserFlags(cursor.getString(userFlagsIndex));
                message.systemFlags = SystemFlagsConverter.toSystemFlags(cursor.getString(systemFlagsIndex));
                message.contentType = cursor.getString(contentTypeIndex);
                message.senders = AddressListConverter.toAddressList(cursor.getString(sendersIndex));
                message.recipients = AddressListConverter.toAddressList(cursor.getString(recipientsIndex));
                message.setAttachments(AttachmentConverter.toAttachments(cursor.getString(attachmentsIndex)));
                message.cc = AddressListConverter.toAddressList(cursor.getString(ccIndex));
                message.bcc = AddressListConverter.toAddressList(cursor.getString(bccIndex));
                result.add(message);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns the account's messages whose id is among ids, newest received_date first. Ids that
     * are not found, or that belong to another account, are left out, and an id listed twice still
     * matches its row once.
     */
    @Override
    public List<MessageEntity> findByIds(final long accountId, final Long... ids) {
        // The SQL is built on each call because the number of ? placeholders in the IN list
        // depends on how many ids are passed.
        StringBuilder sqlBuilder = StringUtil.newStringBuilder();
        sqlBuilder.append("SELECT ");
        sqlBuilder.append("*");
        sqlBuilder.append(" FROM message WHERE id IN (");
        // ids must not be null, because its length is read here. With two ids the SQL becomes id
        // IN (?,?) AND account_id=? and argCount is 3.
        final int inputSize = ids.length;
        // Appends inputSize comma-separated ? marks. With zero ids nothing is appended, the IN
        // list is empty, and no row matches.
        StringUtil.appendPlaceholders(sqlBuilder, inputSize);
        sqlBuilder.append(") AND account_id=");
        sqlBuilder.append("?");
        sqlBuilder.append(" ORDER BY received_date DESC");
        final String sql = sqlBuilder.toString();
        // Counts one argument per id plus one for account_id. This number must equal the
        // placeholders in sql, or binding goes out of range.
        final int argCount = 1 + inputSize;
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, argCount);
        int argIndex = 1;
        // The ids fill indexes 1 to inputSize in order. A null entry binds NULL, which matches no
        // id.
        for (Long id : ids) {
            if (id == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindLong(argIndex, id);
            }
            argIndex ++;
        }
        // account_id is the last placeholder, right after the ids; for ids {5, 9} it binds at
        // index 3.
        argIndex = 1 + inputSize;
        statement.bindLong(argIndex, accountId);
        db.assertNotSuspendingTransaction();
        // Runs only after every placeholder is bound; a gap in the indexes would leave an argument
        // unset.
        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            final int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int mailIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mail_id");
            final int subjectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
            final int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
            final int folderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder");
            final int dateCreatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_create");
            final int dateUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_update");
            final int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            final int isMarkedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_marked");
            final int contentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contents");
            final int sentDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sent_date");
            final int receivedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "received_date");
            final int userFlagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_flags");
            final int systemFlagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "system_flags");
            final int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
            final int sendersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senders");
            final int recipientsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recipients");
            final int attachmentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attachments");
            final int ccIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cc");
            final int bccIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bcc");
            // Presized to the row count, as in findByFolder, and filled by the same
            // column-by-column mapping.
            final List<MessageEntity> result = new ArrayList<MessageEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                final MessageEntity message;
                message = new MessageEntity();
                message.messageId = cursor.getLong(messageIdIndex);
                message.mailId = cursor.getString(mailIdIndex);
                message.subject = cursor.getString(subjectIndex);
                message.accountId = cursor.getLong(accountIdIndex);
                message.folder = cursor.getString(folderIndex);
                final Long dateCreated;
                if (cursor.isNull(dateCreatedIndex)) {
                    dateCreated = null;
                } else {
                    dateCreated = cursor.getLong(dateCreatedIndex);
                }
                message.dateCreated = AndroidUtils.toDate(dateCreated);
                final Long dateUpdated;
                if (cursor.isNull(dateUpdatedIndex)) {
                    dateUpdated = null;
                } else {
                    dateUpdated = cursor.getLong(dateUpdatedIndex);
                }
                message.dateUpdated = AndroidUtils.toDate(dateUpdated);
                message.color = cursor.getInt(colorIndex);
                final int isMarked;
                isMarked = cursor.getInt(isMarkedIndex);
                message.isMarked = isMarked != 0;
                message.contents = ContentConverter.toContent(cursor.getString(contentsIndex));
                final Long sentDate;
                if (cursor.isNull(sentDateIndex)) {
                    sentDate = null;
                } else {
                    sentDate = cursor.getLong(sentDateIndex);
                }
                message.sentDate = AndroidUtils.toDate(sentDate);
                final Long receivedDate;
                if (cursor.isNull(receivedDateIndex)) {
                    receivedDate = null;
                } else {
                    receivedDate = cursor.getLong(receivedDateIndex);
                }
                message.receivedDate = AndroidUtils.toDate(receivedDate);
                message.userFlags = UserFlagsConverter.toUserFlags(cursor.getString(userFlagsIndex));
                message.systemFlags = SystemFlagsConverter.toSystemFlags(cursor.getString(systemFlagsIndex));
                message.contentType = cursor.getString(contentTypeIndex);
                message.senders = AddressListConverter.toAddressList(cursor.getString(sendersIndex));
                message.recipients = AddressListConverter.toAddressList(cursor.getString(recipientsIndex));
                message.setAttachments(AttachmentConverter.toAttachments(cursor.getString(attachmentsIndex)));
                message.cc = AddressListConverter.toAddressList(cursor.getString(ccIndex));
                message.bcc = AddressListConverter.toAddressList(cursor.getString(bccIndex));
                result.add(message);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Inserts the whole array inside one transaction and returns one row id per entity, in array
     * order.
     */
    @Override
    public List<Long> insertAll(final MessageEntity[] messages) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // With OR IGNORE, an entity that clashes with an existing row is skipped, and its slot
            // in the list holds -1 instead of a row id.
            List<Long> result = insertOrIgnoreAdapter.insertAndReturnIdsList(messages);
            // Reached only if every insert ran without throwing. Otherwise endTransaction rolls
            // back the entire batch, including rows that were already inserted.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

}
