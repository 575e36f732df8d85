/*
 * Room entity for the account table, with one row per login because login has a unique index.
 * Protocols are stored through ProtocolConverter, and the class is Serializable and Cloneable so
 * an account can be passed or copied.
 */
package app.mail.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import converter.ProtocolConverter;

import email.freemail.api.mail.MailProtocol;

import java.io.Serializable;

/**
 * Account entity
 */
@Entity(tableName = "account", indices = @Index(value = "login", unique = true))
@TypeConverters(ProtocolConverter.class)
public class AccountEntity implements Serializable, Cloneable {

    /**
     * With autoGenerate, Room assigns a new id on insert when this field is 0.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long accountId;

    @ColumnInfo(name = "login")
    public String login;

    @ColumnInfo(name = "password")
    public String password;

    @ColumnInfo(name = "is_default")
    public boolean isDefault;

    @ColumnInfo(name = "in_protocol")
    public MailProtocol inProtocol;


    @ColumnInfo(name = "out_protocol")
    public MailProtocol outProtocol;

    @ColumnInfo(name = "host")
    public String host;


    @ColumnInfo(name = "domain")
    public String domain;

    @ColumnInfo(name = "displayed_name")
    public String displayedName;

    /**
     * Only displayedName gets an initial value; every other field keeps its Java default (null,
     * false or 0).
     */
    public AccountEntity() {
        displayedName = "";
    }

    /**
     * Object.clone makes a shallow field-by-field copy; declaring it public lets callers outside
     * the package use it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
