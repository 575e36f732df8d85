/*
 * Fixed set of folder roles, each tied to a folder name; lookups go by that name and fall back to
 * OTHER.
 */
package email.freemail.api.mail.entities;

/**
 * <b>Description:</b>
 * <p>
 * Define the names for the email folders
 * </p>
 *
 */

public enum MailFolder {
    INBOX("INBOX"),
    SENT("Sent"),
    TRASH("Trash"),
    SPAM("Junk"),
    JUNK("Junk"),
    DRAFT("Draft"),
    OTHER("Unknown");


    public String name;

    MailFolder(String name) {
        this.name = name;
    }

    /**
     * Case-insensitive, and the first declared match wins: "junk" returns SPAM, never JUNK; null
     * or unlisted names return OTHER.
     */
    public static MailFolder search(String folder) {
        for (MailFolder f : values()) {
            if (f.getName().equalsIgnoreCase(folder)) {
                return f;
            }
        }

        return OTHER;
    }


    /**
     * Unlike search, this comparison is case-sensitive, so INBOX.equals("inbox") is false.
     */
    public boolean equals(String folder) {
        return name.equals(folder);
    }

    public String getName() {
        return name;
    }


    @Override
    public String toString() {
        return name;
    }

}
