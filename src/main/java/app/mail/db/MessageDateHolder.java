package app.mail.db;

import androidx.room.ColumnInfo;

import java.util.Date;

/**
 * Holder of a received date stored as a string of milliseconds
 */
public class MessageDateHolder {

    @ColumnInfo(name = "received_date")
    public String receivedDate;

    public MessageDateHolder() {
    }

    /**
     * Null or empty gives null; non-numeric text throws NumberFormatException. Example: "1000" is
     * one second after the epoch.
     */
    public Date getReceivedDate() {
        if (receivedDate == null || receivedDate.equals(""))
            return null;

        return new Date(Long.valueOf(receivedDate));
    }
}
