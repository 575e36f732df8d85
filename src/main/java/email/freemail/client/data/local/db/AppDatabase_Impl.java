package email.freemail.client.data.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.AccountDao;
import app.dao.AccountDaoImpl;
import app.dao.ContactDao;
import app.dao.ContactDaoImpl;
import app.dao.FolderDao;
import app.dao.FolderDaoImpl;
import app.dao.FriendDao;
import app.dao.FriendDaoImpl;
import app.dao.MessageDao;
import app.dao.MessageDaoImpl;

import java.util.HashMap;

/**
 * The database class Room loads by name for AppDatabase, written by hand in the style of
 * MessageDaoImpl (no annotation processor runs). The schema is the one the entities and the DAOs'
 * SQL describe.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile MessageDao _messageDao;

    private volatile AccountDao _accountDao;

    private volatile ContactDao _contactDao;

    private volatile FolderDao _folderDao;

    private volatile FriendDao _friendDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mail_id` TEXT NOT NULL, `subject` TEXT, `account_id` INTEGER NOT NULL, `folder` TEXT NOT NULL, `date_create` INTEGER, `date_update` INTEGER, `color` INTEGER NOT NULL, `is_marked` INTEGER NOT NULL, `contents` TEXT, `sent_date` INTEGER, `received_date` INTEGER, `user_flags` TEXT, `system_flags` TEXT, `content_type` TEXT, `senders` TEXT, `recipients` TEXT, `attachments` TEXT, `cc` TEXT, `bcc` TEXT, FOREIGN KEY(`account_id`) REFERENCES `account`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_mail_id_folder` ON `message` (`mail_id`, `folder`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_account_id` ON `message` (`account_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `account` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `login` TEXT, `password` TEXT, `is_default` INTEGER NOT NULL, `in_protocol` TEXT, `out_protocol` TEXT, `host` TEXT, `domain` TEXT, `displayed_name` TEXT)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_account_login` ON `account` (`login`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `friends` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `email` TEXT, `account_id` TEXT)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_friends_email` ON `friends` (`email`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `folders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_name` TEXT, `is_default` INTEGER NOT NULL, `account_id` INTEGER NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_folders_folder_name_account_id` ON `folders` (`folder_name`, `account_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `emails` TEXT, `phones` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b6e0f3d3a1c24e0f9a8d7c6b5a4f3e21')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `message`");
                _db.execSQL("DROP TABLE IF EXISTS `account`");
                _db.execSQL("DROP TABLE IF EXISTS `friends`");
                _db.execSQL("DROP TABLE IF EXISTS `folders`");
                _db.execSQL("DROP TABLE IF EXISTS `contacts`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (Callback _callback : mCallbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                // The message rows cascade with their account.
                _db.execSQL("PRAGMA foreign_keys = ON");
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (Callback _callback : mCallbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }
        }, "b6e0f3d3a1c24e0f9a8d7c6b5a4f3e21", "5d1c0e2f7a9b8c6d4e3f2a1b0c9d8e7f");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0),
                "message", "account", "friends", "folders", "contacts");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            _db.execSQL("PRAGMA foreign_keys = FALSE");
            super.beginTransaction();
            _db.execSQL("DELETE FROM `message`");
            _db.execSQL("DELETE FROM `account`");
            _db.execSQL("DELETE FROM `friends`");
            _db.execSQL("DELETE FROM `folders`");
            _db.execSQL("DELETE FROM `contacts`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.execSQL("PRAGMA foreign_keys = TRUE");
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public synchronized MessageDao messageDao() {
        if (_messageDao == null) {
            _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
    }

    @Override
    public synchronized AccountDao accountDao() {
        if (_accountDao == null) {
            _accountDao = new AccountDaoImpl(this);
        }
        return _accountDao;
    }

    @Override
    public synchronized ContactDao contactDao() {
        if (_contactDao == null) {
            _contactDao = new ContactDaoImpl(this);
        }
        return _contactDao;
    }

    @Override
    public synchronized FolderDao folderDao() {
        if (_folderDao == null) {
            _folderDao = new FolderDaoImpl(this);
        }
        return _folderDao;
    }

    @Override
    public synchronized FriendDao friendDao() {
        if (_friendDao == null) {
            _friendDao = new FriendDaoImpl(this);
        }
        return _friendDao;
    }
}
