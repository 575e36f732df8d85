/*
 * Stores and reads mail accounts, messages, folders, friends and contacts in a Room database, and
 * converts between the entity rows and the MailMessage2, MailAccount2 and ContactChip models
 * through AndroidUtils and the converter classes. Many operations are scoped to the default
 * account, which getAccount or getAccountId looks up again on every call, so they need a default
 * account row to exist. Single-row writes follow one pattern: acquire the DAO's prepared
 * statement, bind its parameters, and run it between beginTransaction, setTransactionSuccessful
 * and endTransaction. Hand-written reads acquire a RoomSQLiteQuery, walk the cursor into entities,
 * and release both in a finally block. Saving messages also stores every sender and recipient
 * address as a friend row through saveFriends.
 */
package store;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converter.AddressListConverter;
import converter.AttachmentConverter;
import converter.ContentConverter;
import converter.StringListConverter;
import converter.SystemFlagsConverter;
import converter.UserFlagsConverter;

import app.dao.AccountDaoImpl;
import app.dao.ContactDaoImpl;
import app.dao.FolderDaoImpl;
import app.dao.FriendDaoImpl;
import app.dao.MessageDaoImpl;

import email.freemail.client.data.local.db.AppDatabase;

import app.mail.db.AccountEntity;
import app.mail.db.ContactEntity;
import app.mail.db.FolderEntity;
import app.mail.db.FriendEntity;
import app.mail.db.MailAddress;
import app.mail.db.MailFlag2;
import app.mail.db.MessageDateHolder;
import app.mail.db.MessageEntity;

import app.mail.folder.MailFolders;

import util.AndroidUtils;

import app.mail.model.ContactChip;
import app.mail.model.ContactInfo;
import app.mail.model.MailAccount2;
import app.mail.model.MailMessage2;

import repository.Optional;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Room-backed MailStore that works on the generated DAO implementations directly. Each DAO
 * getter result is cast to its Impl class, so a database that returns another implementation fails
 * with ClassCastException. messageDao serves messages, friendDao serves friends and contactDao
 * serves contacts. Methods returning Observable wrap their work
 * in a Callable; the others touch the database on the calling thread.
 */
public class RoomMailRepository  implements MailStore {

    /**
     * The single handle through which every DAO is reached. Each method fetches its DAO from it
     * again instead of keeping one, so this is the only state the repository holds.
     */
    private final AppDatabase database;

    /**
     * No null check is made here. A null database only fails later, with NullPointerException at
     * the first DAO lookup.
     */
    public RoomMailRepository(AppDatabase database) {
        this.database = database;
    }

    // Varsayılan hesap yoksa NullPointerException fırlatır
    public final Long getAccountId() {
        // Each call queries the default account row again. A method that calls it twice, such as
        // clearFolder, runs two account lookups.
        return getAccount().accountId;
    }

    @Override
    public Observable<List<MailMessage2>> observeMarkedMessages() {
        // Returns every marked message across all accounts, newest received first. No account_id
        // filter is applied, unlike observeInboxUnread and observeMessagesSince.
        return Observable.fromCallable(() -> {
            MessageDaoImpl messageDao = (MessageDaoImpl) database.messageDao();
            // The 0 is the number of bound arguments, because the SQL has no placeholders. The
            // acquired query is pooled by Room and handed back in the finally block below.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE is_marked=1 ORDER BY received_date DESC",
                    0);
            // Room's guard against running this blocking query from inside a suspending
            // transaction. It must come before the query so the cursor is never opened in that
            // state.
            messageDao.db.assertNotSuspendingTransaction();
            // false means the cursor is used directly rather than copied into memory first. null
            // means no cancellation signal, so the query runs to completion.
            Cursor cursor = DBUtil.query(messageDao.db, query, false, null);
            ArrayList<MessageEntity> messages;
            try {
                // Each name must match a column of the message table. getColumnIndexOrThrow throws
                // IllegalArgumentException at the first absent one, so renaming a column breaks
                // this hand-written mapping at run time, not at compile time. The same twenty
                // columns are mapped again in observeMessageByMailId, observeMessagesWithAttachments,
                // observeInboxUnread and observeMessagesSince.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int mailIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mail_id");
                int subjectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
                int folderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder");
                int dateCreateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_create");
                int dateUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_update");
                int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                int markedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_marked");
                int contentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contents");
                int sentDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sent_date");
                int receivedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "received_date");
                int userFlagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_flags");
                int systemFlagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "system_flags");
                int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
                int sendersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senders");
                int recipientsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recipients");
                int attachmentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attachments");
                int ccIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cc");
                int bccIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bcc");
                // Sizes the list to the row count so the loop below never has to grow it.
                messages = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    MessageEntity message = new MessageEntity();
                    message.messageId = cursor.getLong(idIndex);
                    message.mailId = cursor.getString(mailIdIndex);
                    message.subject = cursor.getString(subjectIndex);
                    message.accountId = cursor.getLong(accountIdIndex);
                    message.folder = cursor.getString(folderIndex);
                    // The isNull check keeps a NULL timestamp as a null Date. Without it, getLong
                    // on a NULL column may read as 0 and turn into the epoch date.
                    message.dateCreated = AndroidUtils.toDate(cursor.isNull(dateCreateIndex) ? null
                            : Long.valueOf(cursor.getLong(dateCreateIndex)));
                    message.dateUpdated = AndroidUtils.toDate(cursor.isNull(dateUpdateIndex) ? null
                            : Long.valueOf(cursor.getLong(dateUpdateIndex)));
                    message.color = cursor.getInt(colorIndex);
                    // SQLite has no boolean type, so the flag is stored as an integer. 1 reads as
                    // true, 0 as false, and any other nonzero value also reads as true.
                    message.isMarked = cursor.getInt(markedIndex) != 0;
                    // The converters turn stored text back into objects, and must mirror the form
                    // the entity's fields were written in. A change to one converter's format
                    // breaks reading of rows stored before that change.
                    message.contents = ContentConverter.toContents(cursor.getString(contentsIndex));
                    message.sentDate = AndroidUtils.toDate(cursor.isNull(sentDateIndex) ? null
                            : Long.valueOf(cursor.getLong(sentDateIndex)));
                    message.receivedDate = AndroidUtils.toDate(cursor.isNull(receivedDateIndex) ? null
                            : Long.valueOf(cursor.getLong(receivedDateIndex)));
                    message.userFlags = UserFlagsConverter.toUserFlags(cursor.getString(userFlagsIndex));
                    message.systemFlags = SystemFlagsConverter.toSystemFlags(cursor.getString(systemFlagsIndex));
                    message.contentType = cursor.getString(contentTypeIndex);
                    message.senders = AddressListConverter.toAddresses(cursor.getString(sendersIndex));
                    message.recipients = AddressListConverter.toAddresses(cursor.getString(recipientsIndex));
                    // Attachments go through the setter, while every other column is assigned
                    // straight to a field.
                    message.setAttachments(AttachmentConverter.toAttachments(cursor.getString(attachmentsIndex)));
                    message.cc = AddressListConverter.toAddresses(cursor.getString(ccIndex));
                    message.bcc = AddressListConverter.toAddresses(cursor.getString(bccIndex));
                    messages.add(message);
                }
            } finally {
                // The cursor is closed before the query is released. Once released, the query
                // object belongs to Room's pool again and must not be bound or read.
                cursor.close();
                query.release();
            }
            // Converts the entities to models only after the cursor is closed, so no conversion
            // work happens while the cursor is open.
            return AndroidUtils.toMessages(messages);
        });
    }

     @Override
    public MailMessage2 findMessage(String folder, String mailId) {
        // Looks the row up by folder and mailId together. A row with the same mailId in another
        // folder does not match, and a miss hands null to AndroidUtils.toMessage.
        return AndroidUtils.toMessage(((MessageDaoImpl) database.messageDao()).findByFolderAndMailId(folder, mailId));
    }

    @Override
    public Date getLastSyncDate(long accountId, String folder) {
        // Asks the DAO for the newest received date of one account's folder. No holder row means
        // no messages, and then null is returned.
        MessageDateHolder dateHolder = ((MessageDaoImpl) database.messageDao()).findLatestReceivedDate(accountId, folder);
        return dateHolder != null ? dateHolder.getReceivedDate() : null;
    }

    @Override
    public Observable<Boolean> deleteAllData() {
        // Empties four tables in turn: accounts, messages, friends, then folders. Each delete
        // commits in its own transaction, so a failure partway leaves the earlier tables already
        // empty. Contacts are not deleted here.
        return Observable.fromCallable(() -> {
            AccountDaoImpl accountDao = (AccountDaoImpl) database.accountDao();
            accountDao.db.assertNotSuspendingTransaction();
            // The DAO owns one shared delete statement. It is acquired here and handed back in the
            // finally block, even when the delete throws.
            SupportSQLiteStatement accountStatement = accountDao.deleteAllStatement.acquire();
            accountDao.db.beginTransaction();
            try {
                accountStatement.executeUpdateDelete();
                // Marking the transaction successful is what makes endTransaction commit. If
                // executeUpdateDelete throws, this is skipped and the delete is rolled back.
                accountDao.db.setTransactionSuccessful();
            } finally {
                accountDao.db.endTransaction();
                accountDao.deleteAllStatement.release(accountStatement);
            }
            MessageDaoImpl messageDao = (MessageDaoImpl) database.messageDao();
            messageDao.db.assertNotSuspendingTransaction();
            SupportSQLiteStatement messageStatement = messageDao.deleteAllStatement.acquire();
            messageDao.db.beginTransaction();
            try {
                messageStatement.executeUpdateDelete();
                messageDao.db.setTransactionSuccessful();
            } finally {
                messageDao.db.endTransaction();
                messageDao.deleteAllStatement.release(messageStatement);
            }
            FriendDaoImpl friendDao = (FriendDaoImpl) database.friendDao();
            friendDao.db.assertNotSuspendingTransaction();
            SupportSQLiteStatement friendStatement = friendDao.deleteAllStatement.acquire();
            friendDao.db.beginTransaction();
            try {
                friendStatement.executeUpdateDelete();
                friendDao.db.setTransactionSuccessful();
            } finally {
                friendDao.db.endTransaction();
                friendDao.deleteAllStatement.release(friendStatement);
            }
            FolderDaoImpl folderDao = (FolderDaoImpl) database.folderDao();
            folderDao.db.assertNotSuspendingTransaction();
            SupportSQLiteStatement folderStatement = folderDao.deleteAllStatement.acquire();
            folderDao.db.beginTransaction();
            try {
                folderStatement.executeUpdateDelete();
                folderDao.db.setTransactionSuccessful();
            } finally {
                folderDao.db.endTransaction();
                folderDao.deleteAllStatement.release(folderStatement);
            }

            // Reached only when all four deletes finished. Any exception before this reaches the
            // subscriber as an error instead of false.
            return true;
        });
    }

    @Override
    public Observable<Boolean> saveMessage(MailMessage2 message) {
        return Observable.fromCallable(() -> {
            // Stamps the message with the default account's id when one exists, which changes the
            // caller's object. With no default account, the message keeps the accountId it already
            // had. getAccount runs its query twice here.
            if (getAccount() != null) {
                message.accountId = getAccount().accountId;
            }
            MessageDaoImpl messageDao = (MessageDaoImpl) database.messageDao();
            MessageEntity entity = AndroidUtils.toEntity(message);
            messageDao.db.assertNotSuspendingTransaction();
            messageDao.db.beginTransaction();
            Long id;
            try {
                // The row id of the insert comes back from Room's insertion adapter inside a
                // transaction of its own.
                id = messageDao.insertionAdapter.insertAndReturnId(entity);
                messageDao.db.setTransactionSuccessful();
            } finally {
                messageDao.db.endTransaction();
            }
            // Unboxes the id and treats any positive row id as success. For example, id 42 gives
            // true, and 0 or -1 give false.
            return id > 0;
        });
    }

    @Override
    public Observable<Optional<Date>> observeLastSyncDate(String folder) {
          return Observable.fromCallable(() -> {
            // getAccountId throws when there is no default account. Inside fromCallable that
            // exception reaches the subscriber through onError rather than the caller's thread.
            long accountId = getAccountId();
              MessageDateHolder dateHolder = ((MessageDaoImpl) database.messageDao()).findLatestReceivedDate(accountId, folder);
              // An empty Optional means no holder row was found. A holder whose received date is
              // null is still wrapped, so a non-empty Optional may hold null.
              return dateHolder != null ? new Optional<>(dateHolder.getReceivedDate()) : new Optional<>();
          });
    }

    /**
     * false when no account has this email. Only displayName and password change, and the entity
     * is written back through updateAccount.
     */
    @Override
    public Observable<Boolean> updateAccountSettings(String email, String displayName, String password) {
        return Observable.fromCallable(() -> {
            AccountEntity account = ((AccountDaoImpl) database.accountDao()).getByEmail(email);
            if (account == null) {
                 return false;
            } else {
                account.displayedName = displayName;
                account.password = password;
                ((AccountDaoImpl) database.accountDao()).updateAccount(account);
                 return true;
            }
        });
    }

    @Override
    public Observable<List<MailMessage2>> saveMessagesForLogin(String login, List<MailMessage2> messages) {
        return Observable.fromCallable(() -> {
            MessageDaoImpl messageDao = (MessageDaoImpl) database.messageDao();
            // The login argument is used only for the account lookup below. The inserted messages
            // keep whatever folder they already carry.
            List<MessageEntity> entities = AndroidUtils.toEntities(messages);
            MessageEntity[] entityArray = entities.toArray(new MessageEntity[0]);
            // Inserts every entity in one DAO call. The returned ids are in the same order as the
            // input list and are used below to read the stored rows back.
            List<Long> ids = messageDao.insertAll(entityArray);
            // Friends are saved after the messages, one transaction per message, so a failure here
            // leaves the messages already stored.
            for (MailMessage2 message : messages) {
                saveFriends(message);
            }
            // Burada login parametresi hesabın e-posta adresi olarak aranıyor
            AccountEntity account = ((AccountDaoImpl) database.accountDao()).getByEmail(login);
            // With no account for this login, -1L goes to findByIds as the account filter.
            long accountId = account == null ? -1L : account.accountId;
            Long[] idsArray = ids.toArray(new Long[0]);
            // Reads the rows back by their new ids instead of returning the input. The result
            // therefore holds what the database now contains, limited to the given account id.
            return AndroidUtils.toMessages(messageDao.findByIds(accountId, idsArray));
        });
    }

    @Override
    public Observable<List<MailMessage2>> saveMessagesAsync(List<MailMessage2> messages) {
        return Observable.fromCallable(() -> {
            // Runs saveMessages unchanged, only deferred until subscription and off the caller's
            // thread.
            return saveMessages(messages);
        });
    }

     @Override
    public List<MailMessage2> saveMessages(List<MailMessage2> messages) {
            // Runs on the calling thread. It follows the same steps as saveMessagesForLogin, but
            // the account filter comes from the default account.
            MessageDaoImpl messageDao = (MessageDaoImpl) database.messageDao();
            List<MessageEntity> entities = AndroidUtils.toEntities(messages);
            MessageEntity[] entityArray = entities.toArray(new MessageEntity[0]);
            List<Long> ids = messageDao.insertAll(entityArray);
            for (MailMessage2 message : messages) {
                saveFriends(message);
            }
            // The default account is read only after the inserts and friend writes. If none
            // exists, the exception comes after the rows are already stored.
            long accountId = getAccountId();
            Long[] idsArray = ids.toArray(new Long[0]);
            return AndroidUtils.toMessages(messageDao.findByIds(accountId, idsArray));
    }

    /**
     * Turns every recipient and sender of one message into a friend row with the address's name
     * and email, recipients first. Addresses are not de-duplicated here, and accountId is never
     * set on the friend.
     */
    public void saveFriends(MailMessage2 message) {
        List<MailAddress> addresses = new ArrayList<>();

        addresses.addAll(AndroidUtils.toMailAddresses(message.recipients));
             addresses.addAll(AndroidUtils.toMailAddresses(message.senders));

             List<FriendEntity> friendList = new ArrayList<>();
             for(MailAddress address:addresses){
                 FriendEntity friend = new FriendEntity();
                 friend.name=address.name;
                 friend.email=address.email;
                 friendList.add(friend);
             }

             // The whole list goes in as one array, so all friends of this message commit in a
             // single transaction. A message with no addresses inserts an empty array.
             FriendEntity[] friends = friendList.toArray(new FriendEntity[0]);
             FriendDaoImpl friendDao = (FriendDaoImpl) database.friendDao();
             friendDao.db.assertNotSuspendingTransaction();
             friendDao.db.beginTransaction();
             try {
                 // The returned id list is not read, so how duplicates or conflicts are handled
                 // rests only on the DAO's insertion adapter.
                 friendDao.insertionAdapter.insertAndReturnIdsList(friends);
                 friendDao.db.setTransactionSuccessful();
             } finally {
                 friendDao.db.endTransaction();
             }
    }

    @Override
    @Deprecated
    public Long insertAccount(MailAccount2 account) {
        ((AccountDaoImpl) database.accountDao()).resetActiveAccounts();
        // Sets active on the caller's object, so the change is visible to the caller as well as
        // stored.
        account.active = true;
        AccountEntity entity = AndroidUtils.toAccountEntity(account);
        AccountDaoImpl accountDao = (AccountDaoImpl) database.accountDao();
        accountDao.db.assertNotSuspendingTransaction();
        accountDao.db.beginTransaction();
        try {
            long id = accountDao.insertionAdapter.insertAndReturnId(entity);
            accountDao.db.setTransactionSuccessful();
            // Returns from inside try. The finally block still runs endTransaction after
            // setTransactionSuccessful, so the insert commits before the id is handed back.
            return id;
        } finally {
            accountDao.db.endTransaction();
        }
    }

    @Override
    public Observable<Boolean> removeMessageRecord(String folder, String mailId) {
          // Looks the row up first and returns false without touching the database when nothing
          // matches. The lookup and the delete run as separate steps, not in one transaction.
          return Observable.fromCallable(() -> {

              if (((MessageDaoImpl) database.messageDao()).findByFolderAndMailId(folder, mailId) != null) {
                  MessageDaoImpl messageDao = (MessageDaoImpl) database.messageDao();
                  messageDao.db.assertNotSuspendingTransaction();
                  // Parameter 1 is the folder and parameter 2 is the mailId. The order must match
                  // the placeholders in the DAO's delete statement.
                  SupportSQLiteStatement statement = messageDao.deleteByMailIdStatement.acquire();
                  if (folder == null) {
                      // A null argument is bound with bindNull, so it becomes SQL NULL rather than
                      // going through bindString.
                      statement.bindNull(1);
                  } else {
                      statement.bindString(1, folder);
                  }
                  if (mailId == null) {
                      statement.bindNull(2);
                  } else {
                      statement.bindString(2, mailId);
                  }
                  messageDao.db.beginTransaction();
                  try {
                      statement.executeUpdateDelete();
                      messageDao.db.setTransactionSuccessful();
                  } finally {
                      messageDao.db.endTransaction();
                      messageDao.deleteByMailIdStatement.release(statement);
                  }
                  // true here means only that the row existed just before the delete. The
                  // statement's affected-row count is not checked.
                  return true;
              } else {
                  return false;
              }
          });
    }

    @Override
    public Observable<Long> setDefaultAccount(MailAccount2 account) {
        return Observable.fromCallable(() -> {
            ((AccountDaoImpl) database.accountDao()).resetActiveAccounts();

              AccountEntity entity = AndroidUtils.toAccountEntity(account);

              AccountDaoImpl accountDao = (AccountDaoImpl) database.accountDao();
              // The id comes from the entity converted from the argument, so the caller must pass
              // an account whose accountId is its stored row id.
              long id = entity.accountId;
              accountDao.db.assertNotSuspendingTransaction();
              SupportSQLiteStatement statement = accountDao.setDefaultStatement.acquire();
              statement.bindLong(1, id);
              accountDao.db.beginTransaction();
              try {
                  statement.executeUpdateDelete();
                  accountDao.db.setTransactionSuccessful();
              } finally {
                  accountDao.db.endTransaction();
                  accountDao.setDefaultStatement.release(statement);
              }
              // Always the constant 1L, whether or not the statement matched any row.
              return 1L;
              });
    }

    @Override
    public Observable<Optional<MailMessage2>> updateMessageIfExists(MailMessage2 message) {
        return Observable.fromCallable(() -> {

            MessageDaoImpl messageDao = (MessageDaoImpl) database.messageDao();
            MessageEntity entity = AndroidUtils.toEntity(message);
            // The DAO update returns how many rows it changed. 0 means no stored row matched the
            // converted entity.
            int updatedRows = messageDao.update(entity);
            // On success the caller's own message is wrapped and returned, not a copy re-read from
            // the database.
            return updatedRows > 0 ? new Optional<>(message) : new Optional<>();
        });
    }

    @Override
    public Observable<Boolean> removeAccount(String login) {
          return Observable.fromCallable(() -> {
              // Deletes all accounts with this email in one transaction. A null login binds as SQL
              // NULL.
              AccountDaoImpl accountDao = (AccountDaoImpl) database.accountDao();
              accountDao.db.assertNotSuspendingTransaction();
              SupportSQLiteStatement statement = accountDao.deleteByEmailStatement.acquire();
              if (login == null) {
                  statement.bindNull(1);
              } else {
                  statement.bindString(1, login);
              }
              accountDao.db.beginTransaction();
              try {
                  statement.executeUpdateDelete();
                  accountDao.db.setTransactionSuccessful();
              } finally {
                  accountDao.db.endTransaction();
                  accountDao.deleteByEmailStatement.release(statement);
              }
              // Read after the delete commits, so it shows whether the removed account was the
              // default.
              AccountEntity defaultAccount = ((AccountDaoImpl) database.accountDao()).getDefault();
              List<AccountEntity> accounts = ((AccountDaoImpl) database.accountDao()).getAll();
              // Varsayılan hesap kalmadıysa ilk hesap varsayılan yapılır
              if (defaultAccount == null) {
                  if (!accounts.isEmpty()) {
                      // Promotes whichever account getAll returns first. If no accounts remain,
                      // nothing is changed and true is still returned.
                      AccountEntity firstAccount = accounts.get(0);
                      firstAccount.isDefault = true;
                      ((AccountDaoImpl) database.accountDao()).updateAccount(firstAccount);
                  }
              }
             return true;
          });
    }

    @Override
    public Observable<MailMessage2> observeMessage(String folder, String mailId) {
         return Observable.fromCallable(() -> {
              // A miss hands null to AndroidUtils.toMessage, so the emitted value depends on how
              // that method treats null.
              MessageEntity entity = ((MessageDaoImpl) database.messageDao()).findByFolderAndMailId(folder, mailId);
              return AndroidUtils.toMessage(entity);
          });
    }

    @Override
    public Observable<Boolean> updateMessageFolder(String folder, String newFolder, String mailId) {
        return Observable.fromCallable(() -> {

            MessageDaoImpl messageDao = (MessageDaoImpl) database.messageDao();
            // A read-modify-write in two separate steps. The row is found under its old folder,
            // and then the whole entity is written back with the new folder.
            MessageEntity message = messageDao.findByFolderAndMailId(folder, mailId);
            if (message != null) {
                message.folder = newFolder;
                int updatedRows = messageDao.update(message);
                // true only when the DAO reports at least one changed row.
                return updatedRows > 0;
            } else {
                 return false;
            }
        });
    }

     @Override
    public Observable<Boolean> insertMessages(List<MailMessage2> messages) {
         return Observable.fromCallable(() -> {

             // Friends are stored before the messages here, the reverse of saveMessages. A friend
             // write that fails therefore stops the message insert.
             for (MailMessage2 message : messages) {
                saveFriends(message);
            }

            MessageDaoImpl messageDao = (MessageDaoImpl) database.messageDao();
            List<MessageEntity> entities = AndroidUtils.toEntities(messages);
            MessageEntity[] entityArray = entities.toArray(new MessageEntity[0]);
            List<Long> ids = messageDao.insertAll(entityArray);
             // true when any id came back. An empty input list gives false after storing nothing.
             return !ids.isEmpty();
        });
     }

     @Override
    public boolean updateMessage(MailMessage2 message) {
         MessageDaoImpl messageDao = (MessageDaoImpl) database.messageDao();
         // Synchronous. The model is converted to an entity and written; 0 changed rows gives
         // false.
         int rowsUpdated = messageDao.update(AndroidUtils.toEntity(message));
          return rowsUpdated > 0;
    }

    @Override
    public MailAccount2 getAccount() {
        // Returns null when no account is marked default. Every other account-scoped method
        // depends on that case, through getAccountId.
        AccountEntity account = ((AccountDaoImpl) database.accountDao()).getDefault();
        if (account != null) {
            MailAccount2 mailAccount = new MailAccount2();
            // active is forced to true on the returned model, whatever the row holds.
            mailAccount.active = true;
            mailAccount.domain = account.domain;
            // serviceName is filled from the same domain column as domain, so the two fields
            // always match.
            mailAccount.serviceName = account.domain;
            mailAccount.host = account.host;
            mailAccount.accountId = account.accountId;
            mailAccount.incomingProtocol = account.inProtocol;
            mailAccount.outgoingProtocol = account.outProtocol;
            mailAccount.displayName = account.displayedName;
            mailAccount.login = account.login;
            mailAccount.password = account.password;

            return mailAccount;
        }
        return null;
    }

     @Override
    public Observable<List<MailAccount2>> observeAccounts() {
        return Observable.fromCallable(() -> {
            // Lists every stored account, default or not. observeAccountList below does exactly
            // the same.
            return AndroidUtils.toAccounts(((AccountDaoImpl) database.accountDao()).getAll());
        });
    }

     @Override
    public Observable<Boolean> addFolders(List<String> folders) {
         return Observable.fromCallable(() -> {
              FolderDaoImpl folderDao = (FolderDaoImpl) database.folderDao();
              // One insert and one transaction per folder name. getAccountId is looked up again
              // for each one, so an empty list returns true without needing a default account.
              for (String folder : folders) {
                  // Each folder is tied to the current default account. The boolean argument is
                  // passed as true for every folder added here.
                  FolderEntity entity = new FolderEntity(folder, true, getAccountId());
                  folderDao.db.assertNotSuspendingTransaction();
                  folderDao.db.beginTransaction();
                  try {
                      folderDao.insertionAdapter.insert(entity);
                      folderDao.db.setTransactionSuccessful();
                  } finally {
                      folderDao.db.endTransaction();
                  }
              }
              return true;
          });
     }

     @Override
    public Observable<Boolean> removeFriend(String email) {
         return Observable.fromCallable(() -> {
              FriendDaoImpl friendDao = (FriendDaoImpl) database.friendDao();
              friendDao.db.assertNotSuspendingTransaction();
              // Deletes every friend row with this email in one transaction. A null email binds as
              // SQL NULL.
              SupportSQLiteStatement statement = friendDao.deleteByEmailStatement.acquire();
              if (email == null) {
                  statement.bindNull(1);
              } else {
                  statement.bindString(1, email);
              }
              friendDao.db.beginTransaction();
              try {
                  statement.executeUpdateDelete();
                  friendDao.db.setTransactionSuccessful();
              } finally {
                  friendDao.db.endTransaction();
                  friendDao.deleteByEmailStatement.release(statement);
              }
             // Success is measured by reading again rather than by the delete count. true means no
             // friend with this email is left, which also holds when none existed.
             return ((FriendDaoImpl) database.friendDao()).getByEmail(email) == null;
         });
     }

    @Override
    public Observable<Boolean> toggleSeen(String folder, String mailId) {
         return Observable.fromCallable(() -> {
              MessageDaoImpl messageDao = (MessageDaoImpl) database.messageDao();
              MessageEntity message = messageDao.findByFolderAndMailId(folder, mailId);

             if (message != null) {
                 // Edits the entity's flag list in place, so the update below writes the changed
                 // list. Example: [SEEN] becomes [RECENT], [RECENT] becomes [SEEN], and a list
                 // with neither flag stays as it is.
                 List<MailFlag2> systemFlags = message.systemFlags;
                 if (systemFlags.contains(MailFlag2.SEEN)) {
                    systemFlags.remove(MailFlag2.SEEN);
                    systemFlags.add(MailFlag2.RECENT);
                } else if (systemFlags.contains(MailFlag2.RECENT)) {
                    systemFlags.remove(MailFlag2.RECENT);
                    systemFlags.add(MailFlag2.SEEN);
                    messageDao.update(message);
                }
                messageDao.update(message);
                 return true;
            } else {
                return true;
            }
          });
     }

    @Override
    public Observable<List<ContactChip>> observeContacts() {
        return Observable.fromCallable(() -> {
            // Builds chips in two passes. First one chip per friend row, then one chip per email
            // of every contact, with no de-duplication between them.
            FriendDaoImpl friendDao = (FriendDaoImpl) database.friendDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM friends ", 0);
            friendDao.db.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(friendDao.db, query, false, null);
            ArrayList<FriendEntity> friends;
            try {
                // Maps only the four friend columns. A renamed or missing column throws
                // IllegalArgumentException here.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
                int count = cursor.getCount();
                friends = new ArrayList<>(count);
                while (cursor.moveToNext()) {
                    FriendEntity friend = new FriendEntity();
                    friend.friendId = cursor.getLong(idIndex);
                    friend.name = cursor.getString(nameIndex);
                    friend.email = cursor.getString(emailIndex);
                    // The friend's account_id is read as text, while message rows read account_id
                    // as a long.
                    friend.accountId = cursor.getString(accountIdIndex);
                    friends.add(friend);
                }
            } finally {
                cursor.close();
                query.release();
            }
            // Only email and name move into a chip. The friend id and account id are dropped.
            ArrayList<ContactChip> chips = new ArrayList<>();
            for (FriendEntity friend : friends) {
                ContactChip chip = new ContactChip();
                chip.email = friend.email;
                chip.name = friend.name;
                chips.add(chip);
            }
            // Arkadaşlar ve rehberdeki kişilerin her e-postası tek listede toplanır
            ArrayList<ContactChip> result = new ArrayList<>(chips);
            ContactDaoImpl contactDao = (ContactDaoImpl) database.contactDao();
            RoomSQLiteQuery contactQuery = RoomSQLiteQuery.acquire("SELECT * FROM contacts", 0);
            contactDao.db.assertNotSuspendingTransaction();
            Cursor contactCursor = DBUtil.query(contactDao.db, contactQuery, false, null);
            ArrayList<ContactEntity> contacts;
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(contactCursor, "id");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(contactCursor, "name");
                int emailsIndex = CursorUtil.getColumnIndexOrThrow(contactCursor, "emails");
                int phonesIndex = CursorUtil.getColumnIndexOrThrow(contactCursor, "phones");
                int count = contactCursor.getCount();
                contacts = new ArrayList<>(count);
                while (contactCursor.moveToNext()) {
                    String name = contactCursor.getString(nameIndex);
                    // The emails and phones columns hold text lists decoded by StringListConverter
                    // before the entity is built.
                    List<String> emails = StringListConverter.toStringList(contactCursor.getString(emailsIndex));
                    List<String> phones = StringListConverter.toStringList(contactCursor.getString(phonesIndex));
                    ContactEntity contact = new ContactEntity(name, emails, phones);
                    contact.id = contactCursor.getLong(idIndex);
                    contacts.add(contact);
                }
            } finally {
                contactCursor.close();
                contactQuery.release();
            }
            // A contact with two emails adds two chips with the same name. A contact with an empty
            // email list adds none.
            for (ContactEntity contact : contacts) {
                for (String email : contact.emails) {
                    ContactChip chip = new ContactChip();
                    chip.name = contact.name;
                    chip.email = email;
                    result.add(chip);
                }
            }
            return result;
        });
    }

    /**
     * There is no null check on the lookup. An email with no friend row throws
     * NullPointerException when friend.email is read.
     */
    @Override
    public Observable<ContactChip> observeFriend(String email) {
        return Observable.fromCallable(() -> {
            FriendEntity friend = ((FriendDaoImpl) database.friendDao()).getByEmail(email);
            ContactChip chip = new ContactChip();
            chip.email = friend.email;
            chip.name = friend.name;
            return chip;
        });
    }

    @Override
    public Observable<Boolean> moveToTrash(String folder, String mailId) {
        return Observable.fromCallable(() -> {
            // Looks the message up in its current folder. When it is found, only the folder
            // changes to the trash folder name, and the system flags are left as they are, unlike
            // toTrash.
            MessageEntity message = ((MessageDaoImpl) database.messageDao()).findByFolderAndMailId(folder, mailId);
            if (message != null) {
                message.folder = MailFolders.trashFolder();
                return ((MessageDaoImpl) database.messageDao()).update(message) >= 0;
            }
            return false;
        });
    }

    @Override
    public Observable<MailMessage2> observeMessageByMailId(String mailId) {
        return Observable.fromCallable(() -> {
            // Filters by mail_id alone, with no folder or account condition, so a mailId stored in
            // several folders can match more than one row.
            MessageDaoImpl messageDao = (MessageDaoImpl) database.messageDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE mail_id=?", 1);
            if (mailId == null) {
                query.bindNull(1);
            } else {
                query.bindString(1, mailId);
            }
            messageDao.db.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(messageDao.db, query, false, null);
            MessageEntity message;
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int mailIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mail_id");
                int subjectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
                int folderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder");
                int dateCreateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_create");
                int dateUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_update");
                int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                int markedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_marked");
                int contentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contents");
                int sentDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sent_date");
                int receivedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "received_date");
                int userFlagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_flags");
                int systemFlagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "system_flags");
                int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
                int sendersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senders");
                int recipientsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recipients");
                int attachmentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attachments");
                int ccIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cc");
                int bccIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bcc");
                // Only the first matching row is read. With no match the entity stays null and is
                // passed to toMessage as null.
                if (cursor.moveToFirst()) {
                    message = new MessageEntity();
                    message.messageId = cursor.getLong(idIndex);
                    message.mailId = cursor.getString(mailIdIndex);
                    message.subject = cursor.getString(subjectIndex);
                    message.accountId = cursor.getLong(accountIdIndex);
                    message.folder = cursor.getString(folderIndex);
                    message.dateCreated = AndroidUtils.toDate(cursor.isNull(dateCreateIndex) ? null
                            : Long.valueOf(cursor.getLong(dateCreateIndex)));
                    message.dateUpdated = AndroidUtils.toDate(cursor.isNull(dateUpdateIndex) ? null
                            : Long.valueOf(cursor.getLong(dateUpdateIndex)));
                    message.color = cursor.getInt(colorIndex);
                    message.isMarked = cursor.getInt(markedIndex) != 0;
                    message.contents = ContentConverter.toContents(cursor.getString(contentsIndex));
                    message.sentDate = AndroidUtils.toDate(cursor.isNull(sentDateIndex) ? null
                            : Long.valueOf(cursor.getLong(sentDateIndex)));
                    message.receivedDate = AndroidUtils.toDate(cursor.isNull(receivedDateIndex) ? null
                            : Long.valueOf(cursor.getLong(receivedDateIndex)));
                    message.userFlags = UserFlagsConverter.toUserFlags(cursor.getString(userFlagsIndex));
                    message.systemFlags = SystemFlagsConverter.toSystemFlags(cursor.getString(systemFlagsIndex));
                    message.contentType = cursor.getString(contentTypeIndex);
                    message.senders = AddressListConverter.toAddresses(cursor.getString(sendersIndex));
                    message.recipients = AddressListConverter.toAddresses(cursor.getString(recipientsIndex));
                    message.setAttachments(AttachmentConverter.toAttachments(cursor.getString(attachmentsIndex)));
                    message.cc = AddressListConverter.toAddresses(cursor.getString(ccIndex));
                    message.bcc = AddressListConverter.toAddresses(cursor.getString(bccIndex));
                } else {
                    message = null;
                }
            } finally {
                cursor.close();
                query.release();
            }
            return AndroidUtils.toMessage(message);
        });
    }

    @Override
    public Observable<Boolean> addMissingContacts(List<ContactInfo> contacts) {
        return Observable.fromCallable(() -> {
            // For each incoming contact, checks for a stored contact with exactly the same name
            // and inserts a new row only when there is none. A stored contact with that name is
            // never updated, even if its emails or phones differ.
            ContactDaoImpl contactDao = (ContactDaoImpl) database.contactDao();
            for (ContactInfo contact : contacts) {
                String name = contact.name;
                ContactEntity foundContact = null;
                // A fresh query is acquired for every contact and released in the finally block of
                // the same pass, so none stays held across passes.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM contacts WHERE name=?", 1);
                if (name == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, name);
                }
                contactDao.db.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(contactDao.db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int emailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emails");
                    int phonesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phones");
                    // Only the first row with this name is read. Any further rows with the same
                    // name do not change the outcome.
                    if (cursor.moveToFirst()) {
                        String contactName = cursor.getString(nameIndex);
                        List<String> emails = StringListConverter.toStringList(cursor.getString(emailsIndex));
                        List<String> phones = StringListConverter.toStringList(cursor.getString(phonesIndex));
                        foundContact = new ContactEntity(contactName, emails, phones);
                        foundContact.id = cursor.getLong(idIndex);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                if (foundContact == null) {
                     // The new row takes name, emails and phones straight from the incoming
                     // ContactInfo, in its own transaction.
                     ContactEntity newEntity = new ContactEntity(contact.name, contact.emails, contact.phones);
                     contactDao.db.assertNotSuspendingTransaction();
                     contactDao.db.beginTransaction();
                     try {
                         contactDao.insertionAdapter.insertAndReturnId(newEntity);
                         contactDao.db.setTransactionSuccessful();
                     } finally {
                         contactDao.db.endTransaction();
                     }
                }
             }
            // Always true once the loop finishes. Whether each contact was inserted or skipped is
            // not reported.
            return true;
        });
    }

    @Override
    public Observable<Boolean> hasAccount() {
        return Observable.fromCallable(() -> {
            // true only when a default account exists. Stored accounts that are not default do not
            // count.
            return ((AccountDaoImpl) database.accountDao()).getDefault() != null;
        });
    }

    @Override
    public Observable<Optional<MailAccount2>> observeAccount(String login) {
        return Observable.fromCallable(() -> {
            // The lookup result goes straight to toAccount, so a missing email hands it null and
            // the result is still wrapped in an Optional.
            AccountEntity account = ((AccountDaoImpl) database.accountDao()).getByEmail(login);
            return new Optional<>(AndroidUtils.toAccount(account));
        });
    }

     /**
      * Flips is_marked and yields the new state. A missing message throws NullPointerException at
      * message.isMarked.
      */
     @Override
    public Observable<Boolean> toggleFlagged(String folder, String mailId) {
         return Observable.fromCallable(() -> {
            MessageEntity message = ((MessageDaoImpl) database.messageDao()).findByFolderAndMailId(folder, mailId);
             boolean isMarked = message.isMarked;
             boolean newState;
             if(isMarked){
                 message.isMarked = false;
                 newState = false;
             } else {
                 message.isMarked = true;
                 newState = true;
             }
             ((MessageDaoImpl) database.messageDao()).update(message);
            return newState;

        });
    }

    @Override
    public Observable<List<MailMessage2>> observeFolderMessages(String folder) {
        return Observable.fromCallable(() -> {
            MessageDaoImpl messageDao = (MessageDaoImpl) database.messageDao();
            // The account id is read inside the callable, so it reflects the default account at
            // subscription time, not at the time of the call.
            long accountId = getAccountId();
            return AndroidUtils.toMessages(messageDao.findByFolder(accountId, folder));
        });
    }

    @Override
    public Observable<List<MailMessage2>> observeMessagesWithAttachments() {
         return Observable.fromCallable(() -> {
             MessageDaoImpl messageDao = (MessageDaoImpl) database.messageDao();
             // Keeps rows whose stored attachments text differs from the literal []. A NULL
             // attachments column also fails the test, because a comparison with NULL is never
             // true in SQL.
             RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE attachments!=\"[]\" ORDER BY received_date DESC",
                     0);
             messageDao.db.assertNotSuspendingTransaction();
             Cursor cursor = DBUtil.query(messageDao.db, query, false, null);
             ArrayList<MessageEntity> messages;
             try {
                 int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                 int mailIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mail_id");
                 int subjectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                 int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
                 int folderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder");
                 int dateCreateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_create");
                 int dateUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_update");
                 int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                 int markedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_marked");
                 int contentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contents");
                 int sentDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sent_date");
                 int receivedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "received_date");
                 int userFlagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_flags");
                 int systemFlagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "system_flags");
                 int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
                 int sendersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senders");
                 int recipientsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recipients");
                 int attachmentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attachments");
                 int ccIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cc");
                 int bccIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bcc");
                 messages = new ArrayList<>(cursor.getCount());
                 while (cursor.moveToNext()) {
                     MessageEntity message = new MessageEntity();
                     message.messageId = cursor.getLong(idIndex);
                     message.mailId = cursor.getString(mailIdIndex);
                     message.subject = cursor.getString(subjectIndex);
                     message.accountId = cursor.getLong(accountIdIndex);
                     message.folder = cursor.getString(folderIndex);
                     message.dateCreated = AndroidUtils.toDate(cursor.isNull(dateCreateIndex) ? null
                             : Long.valueOf(cursor.getLong(dateCreateIndex)));
                     message.dateUpdated = AndroidUtils.toDate(cursor.isNull(dateUpdateIndex) ? null
                             : Long.valueOf(cursor.getLong(dateUpdateIndex)));
                     message.color = cursor.getInt(colorIndex);
                     message.isMarked = cursor.getInt(markedIndex) != 0;
                     message.contents = ContentConverter.toContents(cursor.getString(contentsIndex));
                     message.sentDate = AndroidUtils.toDate(cursor.isNull(sentDateIndex) ? null
                             : Long.valueOf(cursor.getLong(sentDateIndex)));
                     message.receivedDate = AndroidUtils.toDate(cursor.isNull(receivedDateIndex) ? null
                             : Long.valueOf(cursor.getLong(receivedDateIndex)));
                     message.userFlags = UserFlagsConverter.toUserFlags(cursor.getString(userFlagsIndex));
                     message.systemFlags = SystemFlagsConverter.toSystemFlags(cursor.getString(systemFlagsIndex));
                     message.contentType = cursor.getString(contentTypeIndex);
                     message.senders = AddressListConverter.toAddresses(cursor.getString(sendersIndex));
                     message.recipients = AddressListConverter.toAddresses(cursor.getString(recipientsIndex));
                     message.setAttachments(AttachmentConverter.toAttachments(cursor.getString(attachmentsIndex)));
                     message.cc = AddressListConverter.toAddresses(cursor.getString(ccIndex));
                     message.bcc = AddressListConverter.toAddresses(cursor.getString(bccIndex));
                     messages.add(message);
                 }
             } finally {
                 cursor.close();
                 query.release();
             }
             // Returns every matching message across all accounts, newest received first, as no
             // account_id condition is applied.
             return AndroidUtils.toMessages(messages);
        });
    }

    @Override
    public Observable<List<String>> getFolderNames() {
        return Observable.fromCallable(() -> {
            List<String> names = new ArrayList<>();
            FolderDaoImpl folderDao = (FolderDaoImpl) database.folderDao();
            // Only folders returned by getDefaultFoldersByAccount for the current default account
            // are listed.
            long accountId = getAccountId();
            List<FolderEntity> folders = folderDao.getDefaultFoldersByAccount(accountId);
            for (FolderEntity folder : folders) {
                names.add(folder.folderName);
            }
            return names;
        });
    }

     @Override
    public boolean toDislike(String folder, List<String> mailIds) {
         // Starts at true so an empty list succeeds. Because &= is not short-circuit, every id is
         // still processed after a failure. Example: ids a, b, c where only b is missing gives
         // false, with a and c moved.
         boolean result = true;
         for (String mailId : mailIds) {
              result &= toDislike(folder, mailId);
         }
        return result;
     }

    @Override
    public boolean toDislike(String folder, String mailId) {
         MessageDaoImpl messageDao = (MessageDaoImpl) database.messageDao();
         // Looks the message up in its given folder, sets its folder to the spam folder name, and
         // reports success only when the update changed a row.
         MessageEntity message = messageDao.findByFolderAndMailId(folder, mailId);
        boolean moved = false;
        if (message != null) {
            message.folder = MailFolders.spamFolder();
            if(messageDao.update(message) > 0){
                moved = true;
            }
        }
        return moved;
     }

     @Override
    public boolean clearFolder(String fromFolder) {
         MessageDaoImpl messageDao = (MessageDaoImpl) database.messageDao();
         // Deletes by folder and default account id inside one transaction, then counts what is
         // left.
         long accountId = getAccountId();

         messageDao.db.assertNotSuspendingTransaction();
         SupportSQLiteStatement statement = messageDao.deleteByFolderStatement.acquire();
         if (fromFolder == null) {
             statement.bindNull(1);
         } else {
             statement.bindString(1, fromFolder);
         }
         // Parameter 2 is the account id, matching the second placeholder of the DAO's folder
         // delete. This limits the delete to the current account.
         statement.bindLong(2, accountId);
         messageDao.db.beginTransaction();
         try {
             statement.executeUpdateDelete();
             messageDao.db.setTransactionSuccessful();
         } finally {
             messageDao.db.endTransaction();
             messageDao.deleteByFolderStatement.release(statement);
         }

          // getAccountId runs a second time here. true means the count for this folder and account
          // is zero after the delete.
          return messageDao.countByFolderAndAccount(getAccountId(), fromFolder) == 0;
     }

     @Override
    public boolean clearFolderToTrash(String fromFolder) {
         MessageDaoImpl messageDao = (MessageDaoImpl) database.messageDao();
         long accountId = getAccountId();
         // Moves each message of the folder one by one with toTrash, each as its own lookup and
         // update, not in one transaction.
         List<MessageEntity> messages = messageDao.findByFolder(accountId, fromFolder);
         for (MessageEntity message : messages) {
             toTrash(fromFolder, message.mailId);
          }
         // Success is judged by what is left in the source folder, not by the results of toTrash.
         // Example: a folder of three messages that all moved gives a count of 0 and so true.
         return messageDao.countByFolderAndAccount(getAccountId(), fromFolder) == 0;
     }

     @Override
    public Observable<List<MailAccount2>> observeAccountList() {
          return Observable.fromCallable(() -> {
             // Same query and conversion as observeAccounts.
             return AndroidUtils.toAccounts(((AccountDaoImpl) database.accountDao()).getAll());
         });
     }

     @Override
    public Observable<List<String>> observeFolderNames() {
        return Observable.fromCallable(() -> {
            List<String> names = new ArrayList<>();
            FolderDaoImpl folderDao = (FolderDaoImpl) database.folderDao();
            long accountId = getAccountId();
            List<FolderEntity> folders = folderDao.getDefaultFoldersByAccount(accountId);
            for (FolderEntity folder : folders) {
                names.add(folder.folderName);
            }
            return names;
        });
    }

    @Override
    public Observable<Optional<MailAccount2>> observeCurrentAccount() {
         return Observable.fromCallable(() -> {
            // getAccount may return null, and that null is wrapped as it is.
            return new Optional<>(getAccount());
         });
    }

    @Override
    public boolean toTrash(String folder, String mailId) {
         MessageDaoImpl messageDao = (MessageDaoImpl) database.messageDao();
         // Moves the message to the trash folder and adds DELETED to its system flags only when it
         // is not already there, so repeated calls do not duplicate the flag.
         MessageEntity message = messageDao.findByFolderAndMailId(folder, mailId);
        boolean removed = false;
        if (message != null) {
            message.folder = MailFolders.trashFolder();
            MailFlag2 deletedFlag = MailFlag2.DELETED;
            List<MailFlag2> systemFlags = message.systemFlags;
            // A null flag list is left null rather than created, so such a row moves without the
            // DELETED flag.
            if (systemFlags != null && !systemFlags.contains(deletedFlag)) {
                message.systemFlags.add(deletedFlag);
            }
            if(messageDao.update(message) > 0){
                removed = true;
            }
        }
        return removed;
    }

    @Override
    public boolean toTrash(String folder, List<String> mailIds) {
         // Same pattern as the list form of toDislike: every id is processed, an empty list gives
         // true, and any single miss makes the result false.
         boolean result = true;
         for (String mailId : mailIds) {
              result &= toTrash(folder, mailId);
         }
       return result;
    }

    @Override
    public Observable<List<MailMessage2>> observeInboxUnread() {
         // Limited to the default account and the folder literal 'INBOX' rather than a MailFolders
         // helper, with the newest received first.
         return Observable.fromCallable(() -> {
            MessageDaoImpl messageDao = (MessageDaoImpl) database.messageDao();
            long accountId = getAccountId();
            // LIKE matches rows whose stored system_flags text contains 16 anywhere in it, so the
            // filter works on the converter's text form, not on a decoded flag list.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE system_flags LIKE '%16%' AND folder='INBOX' AND account_id=? ORDER BY received_date DESC",
                    1);
            query.bindLong(1, accountId);
            messageDao.db.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(messageDao.db, query, false, null);
            ArrayList<MessageEntity> messages;
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int mailIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mail_id");
                int subjectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
                int folderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder");
                int dateCreateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_create");
                int dateUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_update");
                int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                int markedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_marked");
                int contentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contents");
                int sentDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sent_date");
                int receivedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "received_date");
                int userFlagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_flags");
                int systemFlagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "system_flags");
                int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
                int sendersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senders");
                int recipientsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recipients");
                int attachmentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attachments");
                int ccIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cc");
                int bccIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bcc");
                messages = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    MessageEntity message = new MessageEntity();
                    message.messageId = cursor.getLong(idIndex);
                    message.mailId = cursor.getString(mailIdIndex);
                    message.subject = cursor.getString(subjectIndex);
                    message.accountId = cursor.getLong(accountIdIndex);
                    message.folder = cursor.getString(folderIndex);
                    message.dateCreated = AndroidUtils.toDate(cursor.isNull(dateCreateIndex) ? null
                            : Long.valueOf(cursor.getLong(dateCreateIndex)));
                    message.dateUpdated = AndroidUtils.toDate(cursor.isNull(dateUpdateIndex) ? null
                            : Long.valueOf(cursor.getLong(dateUpdateIndex)));
                    message.color = cursor.getInt(colorIndex);
                    message.isMarked = cursor.getInt(markedIndex) != 0;
                    message.contents = ContentConverter.toContents(cursor.getString(contentsIndex));
                    message.sentDate = AndroidUtils.toDate(cursor.isNull(sentDateIndex) ? null
                            : Long.valueOf(cursor.getLong(sentDateIndex)));
                    message.receivedDate = AndroidUtils.toDate(cursor.isNull(receivedDateIndex) ? null
                            : Long.valueOf(cursor.getLong(receivedDateIndex)));
                    message.userFlags = UserFlagsConverter.toUserFlags(cursor.getString(userFlagsIndex));
                    message.systemFlags = SystemFlagsConverter.toSystemFlags(cursor.getString(systemFlagsIndex));
                    message.contentType = cursor.getString(contentTypeIndex);
                    message.senders = AddressListConverter.toAddresses(cursor.getString(sendersIndex));
                    message.recipients = AddressListConverter.toAddresses(cursor.getString(recipientsIndex));
                    message.setAttachments(AttachmentConverter.toAttachments(cursor.getString(attachmentsIndex)));
                    message.cc = AddressListConverter.toAddresses(cursor.getString(ccIndex));
                    message.bcc = AddressListConverter.toAddresses(cursor.getString(bccIndex));
                    messages.add(message);
                }
            } finally {
                cursor.close();
                query.release();
            }
            return AndroidUtils.toMessages(messages);
        });
     }

     @Override
    public Observable<List<MailMessage2>> observeMessagesSince(String folder, Date since) {
        return Observable.fromCallable(() -> {
            MessageDaoImpl messageDao = (MessageDaoImpl) database.messageDao();
            long accountId = getAccountId();
            // The since date becomes a timestamp before binding. If that yields null,
            // received_date>NULL is never true, so the query returns no rows.
            Long sinceTimestamp = AndroidUtils.toTimestamp(since);
            // Three placeholders, bound below in order: folder, the since timestamp, then the
            // account id. Changing the SQL order requires changing the bind indexes as well.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE folder=? AND received_date>? AND account_id=? ORDER BY received_date DESC",
                    3);
            if (folder == null) {
                query.bindNull(1);
            } else {
                query.bindString(1, folder);
            }
            if (sinceTimestamp == null) {
                query.bindNull(2);
            } else {
                query.bindLong(2, sinceTimestamp);
            }
            query.bindLong(3, accountId);
            messageDao.db.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(messageDao.db, query, false, null);
            ArrayList<MessageEntity> messages;
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int mailIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mail_id");
                int subjectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
                int folderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder");
                int dateCreateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_create");
                int dateUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_update");
                int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                int markedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_marked");
                int contentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contents");
                int sentDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sent_date");
                int receivedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "received_date");
                int userFlagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_flags");
                int systemFlagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "system_flags");
                int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
                int sendersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senders");
                int recipientsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recipients");
                int attachmentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attachments");
                int ccIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cc");
                int bccIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bcc");
                messages = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    MessageEntity message = new MessageEntity();
                    message.messageId = cursor.getLong(idIndex);
                    message.mailId = cursor.getString(mailIdIndex);
                    message.subject = cursor.getString(subjectIndex);
                    message.accountId = cursor.getLong(accountIdIndex);
                    message.folder = cursor.getString(folderIndex);
                    message.dateCreated = AndroidUtils.toDate(cursor.isNull(dateCreateIndex) ? null
                            : Long.valueOf(cursor.getLong(dateCreateIndex)));
                    message.dateUpdated = AndroidUtils.toDate(cursor.isNull(dateUpdateIndex) ? null
                            : Long.valueOf(cursor.getLong(dateUpdateIndex)));
                    message.color = cursor.getInt(colorIndex);
                    message.isMarked = cursor.getInt(markedIndex) != 0;
                    message.contents = ContentConverter.toContents(cursor.getString(contentsIndex));
                    message.sentDate = AndroidUtils.toDate(cursor.isNull(sentDateIndex) ? null
                            : Long.valueOf(cursor.getLong(sentDateIndex)));
                    message.receivedDate = AndroidUtils.toDate(cursor.isNull(receivedDateIndex) ? null
                            : Long.valueOf(cursor.getLong(receivedDateIndex)));
                    message.userFlags = UserFlagsConverter.toUserFlags(cursor.getString(userFlagsIndex));
                    message.systemFlags = SystemFlagsConverter.toSystemFlags(cursor.getString(systemFlagsIndex));
                    message.contentType = cursor.getString(contentTypeIndex);
                    message.senders = AddressListConverter.toAddresses(cursor.getString(sendersIndex));
                    message.recipients = AddressListConverter.toAddresses(cursor.getString(recipientsIndex));
                    message.setAttachments(AttachmentConverter.toAttachments(cursor.getString(attachmentsIndex)));
                    message.cc = AddressListConverter.toAddresses(cursor.getString(ccIndex));
                    message.bcc = AddressListConverter.toAddresses(cursor.getString(bccIndex));
                    messages.add(message);
                }
            } finally {
                cursor.close();
                query.release();
            }
            // Only messages received strictly after since are returned, so a message whose
            // received date equals since is left out.
            return AndroidUtils.toMessages(messages);
      });
    }
}
