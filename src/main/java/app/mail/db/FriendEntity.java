/*
 * Room entity for the friends table, with at most one row per email because of its unique index;
 * accountId is stored as text.
 */
package app.mail.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Model of friend (contact)
 */
@Entity(tableName = "friends", indices = @Index(value = "email", unique =  true))
public class FriendEntity {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long friendId;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "email")
    public String email;

    @ColumnInfo(name = "account_id")
    public String accountId;
}
