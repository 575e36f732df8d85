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
 * Room DAO for the `message` table. Every adapter and statement is tied to the one RoomDatabase
 * passed in and is built once in the constructor. A SharedSQLiteStatement compiles its SQL on
 * first use and reuses it afterwards.
 */
public final class MessageDaoImpl implements MessageDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

    public final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity_1;

    public final EntityDeletionOrUpdateAdapter<MessageEntity> __updateAdapterOfMessageEntity;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByFolderAndAccountId;

    public final SharedSQLiteStatement __preparedStmtOfDeleteFolderAndMailId;

    // The names RoomMailRepository reads; the same objects as the fields above.
    public final RoomDatabase db;
    public final EntityInsertionAdapter<MessageEntity> insertionAdapter;
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteByFolderStatement;
    public final SharedSQLiteStatement deleteByMailIdStatement;



    /**
     * Builds every adapter and statement against the given database. No SQL runs here; statements
     * are compiled when first used.
     */
    public MessageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
            @Override
            public String createQuery() {
                // A messageId of 0 passes through nullif(?, 0) and reaches `id` as NULL, so the
                // database assigns the key. Any other value is stored as given. On a clash with an
                // existing key or unique value, OR REPLACE deletes the existing row and inserts
                // this one in its place.
                return "INSERT OR REPLACE INTO `message` (`id`,`mail_id`,`subject`,`account_id`,`folder`,`date_create`,`date_update`,`color`,`is_marked`,`contents`,`sent_date`,`received_date`,`user_flags`,`system_flags`,`content_type`,`senders`,`recipients`,`attachments`,`cc`,`bcc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
                // Bind indices 1 to 20 follow the column list in createQuery one for one. Adding
                // or reordering a column means changing both together, and the same holds for the
                // other two adapters.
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
                // Dates are stored as the Long returned by AndroidUtils.toTimestamp, and a null
                // result binds SQL NULL. Reads map NULL back through AndroidUtils.toDate.
                final Long _tmp = AndroidUtils.toTimestamp(value.dateCreated);
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp);
                }
                final Long _tmp_1 = AndroidUtils.toTimestamp(value.dateUpdated);
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_1);
                }
                stmt.bindLong(8, value.color);
                // The flag is stored as 1 or 0. Reads treat any nonzero value as true.
                final int _tmp_2 = value.isMarked ? 1 : 0;
                stmt.bindLong(9, _tmp_2);
                // Converted columns (contents, flags, address lists, attachments) hold the
                // converters' strings. A null string from a converter becomes SQL NULL.
                final String _tmp_3 = ContentConverter.fromContent(value.contents);
                if (_tmp_3 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_3);
                }
                final Long _tmp_4 = AndroidUtils.toTimestamp(value.sentDate);
                if (_tmp_4 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp_4);
                }
                final Long _tmp_5 = AndroidUtils.toTimestamp(value.receivedDate);
                if (_tmp_5 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_5);
                }
                final String _tmp_6 = UserFlagsConverter.fromUserFlags(value.userFlags);
                if (_tmp_6 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_6);
                }
                final String _tmp_7 = SystemFlagsConverter.fromSystemFlags(value.systemFlags);
                if (_tmp_7 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_7);
                }
                if (value.contentType == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.contentType);
                }
                final String _tmp_8 = AddressListConverter.fromAddressList(value.senders);
                if (_tmp_8 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_8);
                }
                final String _tmp_9 = AddressListConverter.fromAddressList(value.recipients);
                if (_tmp_9 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_9);
                }
                final String _tmp_10 = AttachmentConverter.fromAttachments(value.attachments);
                if (_tmp_10 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_10);
                }
                final String _tmp_11 = AddressListConverter.fromAddressList(value.cc);
                if (_tmp_11 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_11);
                }
                final String _tmp_12 = AddressListConverter.fromAddressList(value.bcc);
                if (_tmp_12 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_12);
                }
            }
        };
        // This adapter is the one insertAll uses, so batch inserts keep existing rows.
        this.__insertionAdapterOfMessageEntity_1 = new EntityInsertionAdapter<MessageEntity>(__db) {
            @Override
            public String createQuery() {
                // This uses the same column list and binding order as the replacing adapter above.
                // The difference is OR IGNORE: a row that clashes with an existing one is skipped,
                // and the stored row stays untouched. A messageId of 0 again becomes NULL, so a
                // new key is assigned.
                return "INSERT OR IGNORE INTO `message` (`id`,`mail_id`,`subject`,`account_id`,`folder`,`date_create`,`date_update`,`color`,`is_marked`,`contents`,`sent_date`,`received_date`,`user_flags`,`system_flags`,`content_type`,`senders`,`recipients`,`attachments`,`cc`,`bcc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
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
                final Long _tmp = AndroidUtils.toTimestamp(value.dateCreated);
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp);
                }
                final Long _tmp_1 = AndroidUtils.toTimestamp(value.dateUpdated);
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_1);
                }
                stmt.bindLong(8, value.color);
                final int _tmp_2 = value.isMarked ? 1 : 0;
                stmt.bindLong(9, _tmp_2);
                final String _tmp_3 = ContentConverter.fromContent(value.contents);
                if (_tmp_3 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_3);
                }
                final Long _tmp_4 = AndroidUtils.toTimestamp(value.sentDate);
                if (_tmp_4 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp_4);
                }
                final Long _tmp_5 = AndroidUtils.toTimestamp(value.receivedDate);
                if (_tmp_5 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_5);
                }
                final String _tmp_6 = UserFlagsConverter.fromUserFlags(value.userFlags);
                if (_tmp_6 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_6);
                }
                final String _tmp_7 = SystemFlagsConverter.fromSystemFlags(value.systemFlags);
                if (_tmp_7 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_7);
                }
                if (value.contentType == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.contentType);
                }
                final String _tmp_8 = AddressListConverter.fromAddressList(value.senders);
                if (_tmp_8 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_8);
                }
                final String _tmp_9 = AddressListConverter.fromAddressList(value.recipients);
                if (_tmp_9 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_9);
                }
                final String _tmp_10 = AttachmentConverter.fromAttachments(value.attachments);
                if (_tmp_10 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_10);
                }
                final String _tmp_11 = AddressListConverter.fromAddressList(value.cc);
                if (_tmp_11 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_11);
                }
                final String _tmp_12 = AddressListConverter.fromAddressList(value.bcc);
                if (_tmp_12 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_12);
                }
            }
        };
        // The update adapter sends every column, so fields left unset on the entity overwrite
        // stored values with NULL or their defaults.
        this.__updateAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
            @Override
            public String createQuery() {
                // The WHERE key at index 21 and SET `id` at index 1 are bound from the same
                // messageId, so this statement finds a row by its id and never moves it to another
                // id. Under OR REPLACE, a clash with another row's unique column deletes that
                // other row instead of failing the update.
                return "UPDATE OR REPLACE `message` SET `id` = ?,`mail_id` = ?,`subject` = ?,`account_id` = ?,`folder` = ?,`date_create` = ?,`date_update` = ?,`color` = ?,`is_marked` = ?,`contents` = ?,`sent_date` = ?,`received_date` = ?,`user_flags` = ?,`system_flags` = ?,`content_type` = ?,`senders` = ?,`recipients` = ?,`attachments` = ?,`cc` = ?,`bcc` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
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
                final Long _tmp = AndroidUtils.toTimestamp(value.dateCreated);
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp);
                }
                final Long _tmp_1 = AndroidUtils.toTimestamp(value.dateUpdated);
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_1);
                }
                stmt.bindLong(8, value.color);
                final int _tmp_2 = value.isMarked ? 1 : 0;
                stmt.bindLong(9, _tmp_2);
                final String _tmp_3 = ContentConverter.fromContent(value.contents);
                if (_tmp_3 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_3);
                }
                final Long _tmp_4 = AndroidUtils.toTimestamp(value.sentDate);
                if (_tmp_4 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp_4);
                }
                final Long _tmp_5 = AndroidUtils.toTimestamp(value.receivedDate);
                if (_tmp_5 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_5);
                }
                final String _tmp_6 = UserFlagsConverter.fromUserFlags(value.userFlags);
                if (_tmp_6 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_6);
                }
                final String _tmp_7 = SystemFlagsConverter.fromSystemFlags(value.systemFlags);
                if (_tmp_7 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_7);
                }
                if (value.contentType == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.contentType);
                }
                final String _tmp_8 = AddressListConverter.fromAddressList(value.senders);
                if (_tmp_8 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_8);
                }
                final String _tmp_9 = AddressListConverter.fromAddressList(value.recipients);
                if (_tmp_9 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_9);
                }
                final String _tmp_10 = AttachmentConverter.fromAttachments(value.attachments);
                if (_tmp_10 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_10);
                }
                final String _tmp_11 = AddressListConverter.fromAddressList(value.cc);
                if (_tmp_11 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_11);
                }
                final String _tmp_12 = AddressListConverter.fromAddressList(value.bcc);
                if (_tmp_12 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_12);
                }
                // This is the WHERE placeholder. It must stay the last bind and equal
                // value.messageId, or the update would change a different row.
                stmt.bindLong(21, value.messageId);
            }
        };
        // The per-account delete statement is created but not kept.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM message WHERE account_id=?";
                return _query;
            }
        };
        // Removes every message row of every account.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM message";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByFolderAndAccountId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both predicates use `=?`, so a null folder deletes nothing.
                final String _query = "DELETE FROM message WHERE folder=? AND account_id=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteFolderAndMailId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both predicates use `=?`, so a null folder or mail_id deletes nothing.
                final String _query = "DELETE FROM message WHERE folder=? AND mail_id=?";
                return _query;
            }
        };
        this.db = __db;
        this.insertionAdapter = __insertionAdapterOfMessageEntity;
        this.deleteAllStatement = __preparedStmtOfDeleteAll;
        this.deleteByFolderStatement = __preparedStmtOfDeleteByFolderAndAccountId;
        this.deleteByMailIdStatement = __preparedStmtOfDeleteFolderAndMailId;
    }

    @Override
    public int update(MessageEntity message) {
        // Room throws here when the caller is inside a suspending transaction, where a blocking
        // call like this one is not allowed.
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        // Any change made before an exception, including rows removed by OR REPLACE, is rolled
        // back in the finally block.
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed, so update returns 0 when no row has
            // message.messageId.
            _total += __updateAdapterOfMessageEntity.handle(message);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long countByFolderAndAccount(final long accountId, final String folder) {
        // `folder=?` with a NULL binding never matches in SQL. A null folder therefore always
        // counts 0; it does not count rows whose folder is NULL.
        final String _sql = "SELECT COUNT(id) FROM message WHERE folder=? AND account_id=?";
        // The pooled query object goes back to Room's pool in the finally block and must not be
        // used after release. The argument count of 2 must match the placeholders in _sql.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (folder == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folder);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, accountId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            // COUNT yields one row even when nothing matches, so the 0 fallback applies only to an
            // empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, on every path including
            // exceptions.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public MessageDateHolder findLatestReceivedDate(final long accountId, final String folder) {
        // SQLite sorts NULL below every value. Under DESC, rows without a received_date therefore
        // come last and are returned only when every matching row lacks one. A null folder matches
        // no row.
        final String _sql = "SELECT received_date FROM message WHERE folder=? AND account_id=? ORDER BY received_date DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (folder == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folder);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, accountId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final MessageDateHolder _result;
            if (_cursor.moveToFirst()) {
                _result = new MessageDateHolder();
                _result.receivedDate = _cursor.getString(_cursorIndexOfReceivedDate);
            } else {
                // No matching row gives null. A matching row whose received_date is NULL gives a
                // holder with a null date instead, so callers must check both cases.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public MessageEntity findByFolderAndMailId(final String folder, final String mailId) {
        // There is no ORDER BY, so when several rows share folder and mail_id, the row LIMIT 1
        // returns is not fixed. A null folder or mailId matches no row.
        final String _sql = "SELECT * FROM message WHERE folder=? and mail_id=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (folder == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folder);
        }
        _argIndex = 2;
        if (mailId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mailId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once, before any row is read.
            // getColumnIndexOrThrow throws if the result lacks a column, so renaming a column in
            // the table without renaming it here fails at this point.
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_id");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
            final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_create");
            final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_update");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfIsMarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_marked");
            final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfUserFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "user_flags");
            final int _cursorIndexOfSystemFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "system_flags");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
            final int _cursorIndexOfSenders = CursorUtil.getColumnIndexOrThrow(_cursor, "senders");
            final int _cursorIndexOfRecipients = CursorUtil.getColumnIndexOrThrow(_cursor, "recipients");
            final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
            final MessageEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new MessageEntity();
                _result.messageId = _cursor.getLong(_cursorIndexOfMessageId);
                _result.mailId = _cursor.getString(_cursorIndexOfMailId);
                _result.subject = _cursor.getString(_cursorIndexOfSubject);
                _result.accountId = _cursor.getLong(_cursorIndexOfAccountId);
                _result.folder = _cursor.getString(_cursorIndexOfFolder);
                final Long _tmp;
                // The isNull check is needed because getLong returns 0 for NULL. Without it, a
                // missing date would turn into a real timestamp instead of null.
                if (_cursor.isNull(_cursorIndexOfDateCreated)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDateCreated);
                }
                _result.dateCreated = AndroidUtils.toDate(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDateUpdated)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfDateUpdated);
                }
                _result.dateUpdated = AndroidUtils.toDate(_tmp_1);
                _result.color = _cursor.getInt(_cursorIndexOfColor);
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsMarked);
                // Any nonzero stored value reads back as true.
                _result.isMarked = _tmp_2 != 0;
                _result.contents = ContentConverter.toContent(_cursor.getString(_cursorIndexOfContents));
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfSentDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfSentDate);
                }
                _result.sentDate = AndroidUtils.toDate(_tmp_3);
                final Long _tmp_4;
                if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfReceivedDate);
                }
                _result.receivedDate = AndroidUtils.toDate(_tmp_4);
                _result.userFlags = UserFlagsConverter.toUserFlags(_cursor.getString(_cursorIndexOfUserFlags));
                _result.systemFlags = SystemFlagsConverter.toSystemFlags(_cursor.getString(_cursorIndexOfSystemFlags));
                _result.contentType = _cursor.getString(_cursorIndexOfContentType);
                _result.senders = AddressListConverter.toAddressList(_cursor.getString(_cursorIndexOfSenders));
                _result.recipients = AddressListConverter.toAddressList(_cursor.getString(_cursorIndexOfRecipients));
                // Attachments are set through setAttachments, not by assigning a field, unlike the
                // other columns.
                _result.setAttachments(AttachmentConverter.toAttachments(_cursor.getString(_cursorIndexOfAttachments)));
                _result.cc = AddressListConverter.toAddressList(_cursor.getString(_cursorIndexOfCc));
                _result.bcc = AddressListConverter.toAddressList(_cursor.getString(_cursorIndexOfBcc));
            } else {
                // No match returns null, not an empty entity.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MessageEntity> findByFolder(final long accountId, final String folder) {
        // Rows come newest received_date first, and rows with a NULL received_date come last. A
        // null folder returns an empty list.
        final String _sql = "SELECT * FROM message WHERE folder=? AND account_id=? ORDER BY received_date DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (folder == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folder);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, accountId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Positions are looked up once, outside the row loop, and reused for every row.
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_id");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
            final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_create");
            final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_update");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfIsMarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_marked");
            final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfUserFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "user_flags");
            final int _cursorIndexOfSystemFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "system_flags");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
            final int _cursorIndexOfSenders = CursorUtil.getColumnIndexOrThrow(_cursor, "senders");
            final int _cursorIndexOfRecipients = CursorUtil.getColumnIndexOrThrow(_cursor, "recipients");
            final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
            // The initial capacity equals the row count, so the list does not grow while it is
            // filled.
            final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageEntity _item;
                _item = new MessageEntity();
                _item.messageId = _cursor.getLong(_cursorIndexOfMessageId);
                _item.mailId = _cursor.getString(_cursorIndexOfMailId);
                _item.subject = _cursor.getString(_cursorIndexOfSubject);
                _item.accountId = _cursor.getLong(_cursorIndexOfAccountId);
                _item.folder = _cursor.getString(_cursorIndexOfFolder);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDateCreated)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDateCreated);
                }
                _item.dateCreated = AndroidUtils.toDate(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDateUpdated)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfDateUpdated);
                }
                _item.dateUpdated = AndroidUtils.toDate(_tmp_1);
                _item.color = _cursor.getInt(_cursorIndexOfColor);
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsMarked);
                _item.isMarked = _tmp_2 != 0;
                _item.contents = ContentConverter.toContent(_cursor.getString(_cursorIndexOfContents));
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfSentDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfSentDate);
                }
                _item.sentDate = AndroidUtils.toDate(_tmp_3);
                final Long _tmp_4;
                if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfReceivedDate);
                }
                _item.receivedDate = AndroidUtils.toDate(_tmp_4);
                _item.userFlags = UserFlagsConverter.toUserFlags(_cursor.getString(_cursorIndexOfUserFlags));
                _item.systemFlags = SystemFlagsConverter.toSystemFlags(_cursor.getString(_cursorIndexOfSystemFlags));
                _item.contentType = _cursor.getString(_cursorIndexOfContentType);
                _item.senders = AddressListConverter.toAddressList(_cursor.getString(_cursorIndexOfSenders));
                _item.recipients = AddressListConverter.toAddressList(_cursor.getString(_cursorIndexOfRecipients));
                _item.setAttachments(AttachmentConverter.toAttachments(_cursor.getString(_cursorIndexOfAttachments)));
                _item.cc = AddressListConverter.toAddressList(_cursor.getString(_cursorIndexOfCc));
                _item.bcc = AddressListConverter.toAddressList(_cursor.getString(_cursorIndexOfBcc));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MessageEntity> findByIds(final long accountId, final Long... ids) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM message WHERE id IN (");
        // There is one placeholder per id, and accountId takes the slot after them. For example,
        // ids {5, 9} build `id IN (?,?) AND account_id=?` with 3 arguments, and accountId is bound
        // at index 3. A null ids array throws NullPointerException here.
        final int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND account_id=");
        _stringBuilder.append("?");
        // Rows come newest received_date first. An id that belongs to another account is filtered
        // out, so the list can be shorter than ids.
        _stringBuilder.append(" ORDER BY received_date DESC");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + _inputSize;
        // The argument count must equal the number of placeholders, here ids.length plus one for
        // accountId.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null element binds NULL. NULL never equals any id in SQL, so it contributes no
            // rows.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // This sets the accountId slot to 1 + ids.length explicitly, the same index the loop ends
        // on.
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, accountId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Positions are looked up once, outside the row loop, and reused for every row.
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_id");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
            final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_create");
            final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_update");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfIsMarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_marked");
            final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfUserFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "user_flags");
            final int _cursorIndexOfSystemFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "system_flags");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
            final int _cursorIndexOfSenders = CursorUtil.getColumnIndexOrThrow(_cursor, "senders");
            final int _cursorIndexOfRecipients = CursorUtil.getColumnIndexOrThrow(_cursor, "recipients");
            final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
            final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageEntity _item_1;
                _item_1 = new MessageEntity();
                _item_1.messageId = _cursor.getLong(_cursorIndexOfMessageId);
                _item_1.mailId = _cursor.getString(_cursorIndexOfMailId);
                _item_1.subject = _cursor.getString(_cursorIndexOfSubject);
                _item_1.accountId = _cursor.getLong(_cursorIndexOfAccountId);
                _item_1.folder = _cursor.getString(_cursorIndexOfFolder);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDateCreated)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDateCreated);
                }
                _item_1.dateCreated = AndroidUtils.toDate(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDateUpdated)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfDateUpdated);
                }
                _item_1.dateUpdated = AndroidUtils.toDate(_tmp_1);
                _item_1.color = _cursor.getInt(_cursorIndexOfColor);
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsMarked);
                _item_1.isMarked = _tmp_2 != 0;
                _item_1.contents = ContentConverter.toContent(_cursor.getString(_cursorIndexOfContents));
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfSentDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfSentDate);
                }
                _item_1.sentDate = AndroidUtils.toDate(_tmp_3);
                final Long _tmp_4;
                if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfReceivedDate);
                }
                _item_1.receivedDate = AndroidUtils.toDate(_tmp_4);
                _item_1.userFlags = UserFlagsConverter.toUserFlags(_cursor.getString(_cursorIndexOfUserFlags));
                _item_1.systemFlags = SystemFlagsConverter.toSystemFlags(_cursor.getString(_cursorIndexOfSystemFlags));
                _item_1.contentType = _cursor.getString(_cursorIndexOfContentType);
                _item_1.senders = AddressListConverter.toAddressList(_cursor.getString(_cursorIndexOfSenders));
                _item_1.recipients = AddressListConverter.toAddressList(_cursor.getString(_cursorIndexOfRecipients));
                _item_1.setAttachments(AttachmentConverter.toAttachments(_cursor.getString(_cursorIndexOfAttachments)));
                _item_1.cc = AddressListConverter.toAddressList(_cursor.getString(_cursorIndexOfCc));
                _item_1.bcc = AddressListConverter.toAddressList(_cursor.getString(_cursorIndexOfBcc));
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Long> insertAll(final MessageEntity[] messages) {
        __db.assertNotSuspendingTransaction();
        // All inserts share one transaction. If any bind or insert throws,
        // setTransactionSuccessful is never reached, and endTransaction in the finally block rolls
        // the whole batch back.
        __db.beginTransaction();
        try {
            // The returned list has one entry per input message, in array order. A row skipped by
            // OR IGNORE yields -1, so callers can tell a newly inserted row from an already
            // present one by position.
            List<Long> _result = __insertionAdapterOfMessageEntity_1.insertAndReturnIdsList(messages);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

}
