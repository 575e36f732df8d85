package app.mail.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Model stored in database for retrieving folders of associated account entity
 */
@Entity(tableName = "folders", indices = @Index(value = {"folder_name", "account_id"}, unique = true))
public final class FolderEntity {

    /**
     * The folder_name index is unique per account_id, so each account stores its own folder names.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long folderId;

    @ColumnInfo(name = "folder_name")
    public String folderName;

    @ColumnInfo(name = "is_default")
    public boolean isDefault;

    @ColumnInfo(name = "account_id")
    public long accountId;

    public FolderEntity(String folderName, boolean isDefault, long accountId) {
        this.folderName = folderName;
        this.isDefault = isDefault;
        this.accountId = accountId;
    }

}
