/*
 * Room DAO that maps AccountEntity to the nine columns of the account table. Insert and update
 * share bindAccount for parameters 1 to 9, and the update binds the id again at 10 for its WHERE.
 * Every read goes through query, which maps rows by column name and then closes the cursor and
 * releases the statement. The write methods shown run inside a transaction. Protocols pass through
 * ProtocolConverter in both directions.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import converter.ProtocolConverter;

import app.mail.db.AccountEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the `account` table, in the style of MessageDaoImpl.
 */
public final class AccountDaoImpl implements AccountDao {
    public final RoomDatabase db;

    /**
     * Used for new rows; a clashing insert fails because of OR ABORT.
     */
    public final EntityInsertionAdapter<AccountEntity> insertionAdapter;

    /**
     * Rewrites the whole row that matches the entity's id.
     */
    public final EntityDeletionOrUpdateAdapter<AccountEntity> updateAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Sets the flag on one id only; it does not clear the flag on other rows.
     */
    public final SharedSQLiteStatement setDefaultStatement;

    public final SharedSQLiteStatement deleteByEmailStatement;

    /**
     * Clears is_default on every row; run by resetActiveAccounts.
     */
    public final SharedSQLiteStatement resetActiveStatement;

    public AccountDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<AccountEntity>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an accountId of 0 into NULL, so SQLite assigns a new id. A
                // nonzero id is inserted as given.
                return "INSERT OR ABORT INTO `account` (`id`,`login`,`password`,`is_default`,`in_protocol`,`out_protocol`,`host`,`domain`,`displayed_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AccountEntity value) {
                bindAccount(stmt, value);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<AccountEntity>(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `account` SET `id` = ?,`login` = ?,`password` = ?,`is_default` = ?,`in_protocol` = ?,`out_protocol` = ?,`host` = ?,`domain` = ?,`displayed_name` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AccountEntity value) {
                bindAccount(stmt, value);
                // Parameter 10 is the WHERE id. Because bindAccount also binds that id at 1, the
                // row keeps its id.
                stmt.bindLong(10, value.accountId);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM account";
            }
        };
        this.setDefaultStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "UPDATE account SET is_default=1 WHERE id=?";
            }
        };
        this.deleteByEmailStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM account WHERE login=?";
            }
        };
        this.resetActiveStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "UPDATE account SET is_default=0";
            }
        };
    }

    /**
     * The binding order must match the column list of both the INSERT and the UPDATE. isDefault is
     * stored as 1 or 0.
     */
    private static void bindAccount(SupportSQLiteStatement stmt, AccountEntity value) {
        stmt.bindLong(1, value.accountId);
        bindString(stmt, 2, value.login);
        bindString(stmt, 3, value.password);
        stmt.bindLong(4, value.isDefault ? 1 : 0);
        bindString(stmt, 5, ProtocolConverter.fromProtocol(value.inProtocol));
        bindString(stmt, 6, ProtocolConverter.fromProtocol(value.outProtocol));
        bindString(stmt, 7, value.host);
        bindString(stmt, 8, value.domain);
        bindString(stmt, 9, value.displayedName);
    }

    /**
     * Package-visible so the other DAOs here reuse it. A null value is bound with bindNull instead
     * of being passed to bindString.
     */
    static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public AccountEntity getByEmail(String login) {
        // The second argument is the parameter count. The acquired query is released inside query.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM account WHERE login=? LIMIT 1", 1);
        // A null login binds NULL, and login=NULL is never true in SQL, so no row matches and the
        // method returns null.
        if (login == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, login);
        }
        List<AccountEntity> accounts = query(statement);
        // No match gives null, not an exception.
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    @Override
    public AccountEntity getDefault() {
        // If several rows carry the flag, the query does not fix which one LIMIT 1 returns.
        List<AccountEntity> accounts = query(RoomSQLiteQuery.acquire("SELECT * FROM account WHERE is_default=1 LIMIT 1", 0));
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    @Override
    public List<AccountEntity> getAll() {
        // Ascending by id; an empty table gives an empty list.
        return query(RoomSQLiteQuery.acquire("SELECT * FROM account ORDER BY id", 0));
    }

    @Override
    public void resetActiveAccounts() {
        db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally, so the shared statement goes
        // back even if the update throws.
        SupportSQLiteStatement stmt = resetActiveStatement.acquire();
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            // Without this call, endTransaction rolls the change back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            resetActiveStatement.release(stmt);
        }
    }

    /**
     * Writes the changed account back by its id. An update, so the account's messages (which
     * cascade on delete) stay.
     */
    @Override
    public void updateAccount(AccountEntity account) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // An id with no matching row changes nothing and raises no error.
            updateAdapter.handle(account);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private List<AccountEntity> query(RoomSQLiteQuery statement) {
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            // Indexes are looked up once by name, so the table's column order does not matter. A
            // missing column throws.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int loginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "login");
            int passwordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "password");
            int defaultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_default");
            int inIndex = CursorUtil.getColumnIndexOrThrow(cursor, "in_protocol");
            int outIndex = CursorUtil.getColumnIndexOrThrow(cursor, "out_protocol");
            int hostIndex = CursorUtil.getColumnIndexOrThrow(cursor, "host");
            int domainIndex = CursorUtil.getColumnIndexOrThrow(cursor, "domain");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayed_name");
            // Presized to the row count.
            List<AccountEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                AccountEntity item = new AccountEntity();
                item.accountId = cursor.getLong(idIndex);
                item.login = cursor.getString(loginIndex);
                item.password = cursor.getString(passwordIndex);
                // Any nonzero is_default reads as true.
                item.isDefault = cursor.getInt(defaultIndex) != 0;
                item.inProtocol = ProtocolConverter.toProtocol(cursor.getString(inIndex));
                item.outProtocol = ProtocolConverter.toProtocol(cursor.getString(outIndex));
                item.host = cursor.getString(hostIndex);
                item.domain = cursor.getString(domainIndex);
                item.displayedName = cursor.getString(nameIndex);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            // Releasing returns the query to Room's pool, so callers must not reuse the statement.
            statement.release();
        }
    }
}
