package app.dao;

import app.mail.db.MessageDateHolder;
import app.mail.db.MessageEntity;

import java.util.List;

/**
 * Queries on the `message` table.
 */
public interface MessageDao {

    int update(MessageEntity message);

    long countByFolderAndAccount(long accountId, String folder);

    MessageDateHolder findLatestReceivedDate(long accountId, String folder);

    MessageEntity findByFolderAndMailId(String folder, String mailId);

    List<MessageEntity> findByFolder(long accountId, String folder);

    List<MessageEntity> findByIds(long accountId, Long... ids);

    List<Long> insertAll(MessageEntity[] messages);
}
