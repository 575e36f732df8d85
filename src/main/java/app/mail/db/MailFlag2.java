/*
 * Maps each javax.mail system flag to a distinct power-of-two value, and fromValue looks a
 * constant up by that value.
 */
package app.mail.db;

import javax.mail.Flags;

/**
 * Synonym for javax.mail.Flags.Flag
 */
public enum MailFlag2 {

    ANSWERED (1, Flags.Flag.ANSWERED),
    DELETED (2, Flags.Flag.DELETED),
    DRAFT (4, Flags.Flag.DRAFT),
    FLAGGED (8, Flags.Flag.FLAGGED),
    RECENT (16, Flags.Flag.RECENT),
    SEEN (32, Flags.Flag.SEEN);

    public int value;

    MailFlag2(int value, Flags.Flag flag){
        this.value = value;
    }

    public static MailFlag2 fromValue(int value) {
        for (MailFlag2 flag : values()) {
            if (flag.value == value) {
                return flag;
            }
        }

        // Returns null when no constant has an exact match, including combined values such as 3
        // (ANSWERED 1 plus DELETED 2).
        return null;
    }
}
