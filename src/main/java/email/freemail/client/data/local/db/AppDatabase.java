/*
 * Room database holding messages, accounts, friends, folders and contacts at schema version 9. It
 * exposes one DAO per entity and is built by buildDatabase with two hand-written migrations.
 */
package email.freemail.client.data.local.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.dao.AccountDao;
import app.dao.ContactDao;
import app.dao.MessageDao;
import app.dao.FolderDao;
import app.dao.FriendDao;

import app.mail.db.AccountEntity;
import app.mail.db.ContactEntity;
import app.mail.db.FolderEntity;
import app.mail.db.FriendEntity;
import app.mail.db.MessageEntity;

@Database(entities = {MessageEntity.class, AccountEntity.class, FriendEntity.class, FolderEntity.class, ContactEntity.class},
    version = AppDatabase.VERSION, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

  // Must match the highest migration end version, otherwise Room finds no migration path.
  static final int VERSION = 9;

  public abstract ContactDao contactDao();

  public abstract MessageDao messageDao();

  public abstract AccountDao accountDao();

  public abstract FolderDao folderDao();

  public abstract FriendDao friendDao();

  private static final Migration MIGRATION_7_8 = new Migration(7, 8) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      // Room checks the table against ContactEntity after migrating, so these columns must match
      // the entity.
      database.execSQL("CREATE TABLE `contacts` (" +
          "id INTEGER NOT NULL, " +
          "name TEXT NOT NULL, " +
          "phones TEXT NOT NULL, " +
          "emails TEXT NOT NULL, " +
          "PRIMARY KEY(`id`))");
    }
  };

  private static final Migration MIGRATION_8_9 = new Migration(8, 9) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      // Replaces the folder-name index with a unique index on folder name plus account, so one
      // name may appear once per account. Existing duplicate pairs make the CREATE fail.
      database.execSQL("DROP INDEX IF EXISTS `index_folders_folder_name`");
      database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_folders_folder_name_account_id` ON `folders` (`folder_name`, `account_id`)");
    }
  };

  // Upgrades from 7 or 8 keep their data. Any other start version with no migration path has its
  // tables dropped and recreated, losing the stored rows.
  public static AppDatabase buildDatabase(Context appContext) {
    return Room
        .databaseBuilder(appContext, AppDatabase.class, "db")
        .addMigrations(MIGRATION_7_8, MIGRATION_8_9)
        .fallbackToDestructiveMigration()
        .build();
  }
}
