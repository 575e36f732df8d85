/*
 * Room entity for the contacts table; the email and phone lists are each stored in a single column
 * through StringListConverter.
 */
package app.mail.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import converter.StringListConverter;

import java.util.List;

@Entity(
        tableName = "contacts"
)
@TypeConverters({StringListConverter.class})
public final class ContactEntity {
    // The constructor does not set this; with autoGenerate, an id of 0 lets Room assign one on
    // insert.
    @PrimaryKey(
            autoGenerate = true
    )
    @ColumnInfo(
            name = "id"
    )
    public long id;
    @ColumnInfo(
            name = "name"
    )
    public String name;
    @ColumnInfo(
            name = "emails"
    )
    public List<String> emails;


    @ColumnInfo(
            name = "phones"
    )
    public List<String> phones;


    // Keeps the given list references, so later changes to the caller's lists show up in this
    // entity.
    public ContactEntity(String name, List<String> emails, List<String> phones) {
        super();
        this.name = name;
        this.emails = emails;
        this.phones = phones;
    }

}
