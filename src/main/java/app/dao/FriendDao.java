package app.dao;

import app.mail.db.FriendEntity;

/**
 * Queries on the `friends` table.
 */
public interface FriendDao {

    FriendEntity getByEmail(String email);
}
