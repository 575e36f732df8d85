/*
 * Inserts ContactEntity rows into the contacts table. The email and phone lists are stored as
 * strings through StringListConverter.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import converter.StringListConverter;

import app.mail.db.ContactEntity;

/**
 * Room DAO for the `contacts` table; the lists are stored through StringListConverter.
 */
public final class ContactDaoImpl implements ContactDao {
    public final RoomDatabase db;

    public final EntityInsertionAdapter<ContactEntity> insertionAdapter;

    public ContactDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<ContactEntity>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns one. OR ABORT makes a
                // clashing insert fail instead of replacing the row.
                return "INSERT OR ABORT INTO `contacts` (`id`,`name`,`emails`,`phones`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ContactEntity value) {
                stmt.bindLong(1, value.id);
                // Reuses AccountDaoImpl's null-aware binder, so a null name, or a list the
                // converter turns into null, is bound as SQL NULL.
                AccountDaoImpl.bindString(stmt, 2, value.name);
                AccountDaoImpl.bindString(stmt, 3, StringListConverter.fromStringList(value.emails));
                AccountDaoImpl.bindString(stmt, 4, StringListConverter.fromStringList(value.phones));
            }
        };
    }
}
