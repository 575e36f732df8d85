/*
 * Inserts FolderEntity rows with OR IGNORE, clears the table with a shared delete, and reads one
 * account's default folders in id order. Each folder read back is built from its name, default
 * flag and account id, and its id is set afterwards.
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

import app.mail.db.FolderEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the `folders` table. The folder name is unique, so a folder stored again is skipped.
 */
public final class FolderDaoImpl implements FolderDao {
    public final RoomDatabase db;

    /**
     * Runs the OR IGNORE insert, so a clashing row leaves the stored one unchanged and raises no
     * error.
     */
    public final EntityInsertionAdapter<FolderEntity> insertionAdapter;

    /**
     * Removes the folders of every account, not just one.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public FolderDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<FolderEntity>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) lets SQLite assign the id when folderId is 0.
                return "INSERT OR IGNORE INTO `folders` (`id`,`folder_name`,`is_default`,`account_id`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FolderEntity value) {
                stmt.bindLong(1, value.folderId);
                AccountDaoImpl.bindString(stmt, 2, value.folderName);
                // Written as 1 or 0, so a stored default folder matches the is_default=1 filter
                // below.
                stmt.bindLong(3, value.isDefault ? 1 : 0);
                stmt.bindLong(4, value.accountId);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM folders";
            }
        };
    }

    @Override
    public List<FolderEntity> getDefaultFoldersByAccount(long accountId) {
        // Rows count only when is_default is exactly 1, while reading treats any nonzero value as
        // true. An account with no such rows gives an empty list.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM folders WHERE account_id=? AND is_default=1 ORDER BY id", 1);
        statement.bindLong(1, accountId);
        // Checked before the blocking query runs.
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder_name");
            int defaultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_default");
            int accountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
            List<FolderEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The id is not a constructor argument, so it is set on the next line.
                FolderEntity item = new FolderEntity(cursor.getString(nameIndex), cursor.getInt(defaultIndex) != 0,
                        cursor.getLong(accountIndex));
                item.folderId = cursor.getLong(idIndex);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            // Cursor and pooled query are released even if mapping a row throws.
            statement.release();
        }
    }
}
