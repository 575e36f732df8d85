package app.dao;

import app.mail.db.FolderEntity;

import java.util.List;

/**
 * Queries on the `folders` table.
 */
public interface FolderDao {

    List<FolderEntity> getDefaultFoldersByAccount(long accountId);
}
