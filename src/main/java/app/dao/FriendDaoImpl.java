/*
 * Stores senders as FriendEntity rows with OR IGNORE, deletes all of them or those with one
 * address through shared statements, and looks one up by address. Unlike the account and folder
 * DAOs, account_id is bound and read as a string.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.mail.db.FriendEntity;

/**
 * Room DAO for the `friends` table. The email is unique, so a sender seen again is skipped.
 */
public final class FriendDaoImpl implements FriendDao {
    public final RoomDatabase db;

    /**
     * A row that clashes with a unique column is dropped silently.
     */
    public final EntityInsertionAdapter<FriendEntity> insertionAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Deletes every row with the given address, whichever account it came from.
     */
    public final SharedSQLiteStatement deleteByEmailStatement;

    public FriendDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<FriendEntity>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) lets SQLite assign the id when friendId is 0.
                return "INSERT OR IGNORE INTO `friends` (`id`,`name`,`email`,`account_id`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FriendEntity value) {
                stmt.bindLong(1, value.friendId);
                AccountDaoImpl.bindString(stmt, 2, value.name);
                AccountDaoImpl.bindString(stmt, 3, value.email);
                // accountId is a String here, so it goes through the null-aware string binder
                // instead of bindLong.
                AccountDaoImpl.bindString(stmt, 4, value.accountId);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM friends";
            }
        };
        this.deleteByEmailStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM friends WHERE email=?";
            }
        };
    }

    @Override
    public FriendEntity getByEmail(String email) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM friends WHERE email=? LIMIT 1", 1);
        // A null address binds NULL, which matches no row, so the lookup returns null.
        if (email == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, email);
        }
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            FriendEntity result = null;
            // An empty result makes moveToFirst false and leaves result null.
            if (cursor.moveToFirst()) {
                result = new FriendEntity();
                // Indexes are resolved inline because at most one row is read.
                result.friendId = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "id"));
                result.name = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name"));
                result.email = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "email"));
                result.accountId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "account_id"));
            }
            return result;
        } finally {
            cursor.close();
            // Cursor and pooled query are released whether or not a row was found.
            statement.release();
        }
    }
}
