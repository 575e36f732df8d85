/*
 * Maps the app's numeric flag ids, each a power of two, to JavaMail system flags. convert turns a
 * dash-joined id string such as "1-32" into the flags ANSWERED and SEEN. Ids with no match give
 * null entries, so "1-7" gives ANSWERED and null.
 */
package email.freemail.api.mail;

import javax.mail.Flags;

public enum MailFlag {
    ANSWERED(1, Flags.Flag.ANSWERED),
    DELETED(2, Flags.Flag.DELETED),
    DRAFT(4, Flags.Flag.DRAFT),
    FLAGGED(8, Flags.Flag.FLAGGED),
    RECENT(16, Flags.Flag.RECENT),
    SEEN(32, Flags.Flag.SEEN);

    public int mId;
    public Flags.Flag mFlag;

    MailFlag(int id, Flags.Flag flag) {
        mId = id;
        mFlag = flag;
    }

    public int getFlagId() {
        return mId;
    }

    public static Flags.Flag[] convert(String id) {
        String[] ids = id.split("-");
        int length = ids.length;
        Flags.Flag[] flags = new Flags.Flag[length];
        for (int i = 0; i < length; i++) {
            flags[i] = parse(ids[i]);
        }
        return flags;
    }

    /**
     * Linear search over the six constants. Returns null for an unknown id, for example 3.
     */
    public static MailFlag parse(int id) {
        for (MailFlag type : values()) {
            if (type.mId == id) {
                return type;
            }
        }
        return null;
    }

    /**
     * Compares the id's decimal text exactly, so "032" or " 32" match nothing and give null.
     */
    public static Flags.Flag parse(String id) {
        for (MailFlag type : values()) {
            if (String.valueOf(type.mId).equals(id)) {
                return type.mFlag;
            }
        }
        return null;
    }
}
