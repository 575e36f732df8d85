package email.freemail.api.mail;

import java.util.ArrayList;
import java.util.Arrays;

import javax.mail.Flags;
import javax.mail.Message;

/**
 * <p><b>Description:</b></p>  Provides a set of methods to work with mail data.
 */
public class MailUtils {
    /**
     * Reading flags can fail partway through; the exception is logged and the flags gathered so
     * far are returned instead of being thrown.
     */
    public static final String TAG = "MailUtils";


    /**
     * Compile all flags that are set in the message
     *
     * @param message Message
     */
    public static ArrayList<MailFlag> readFlags(Message message) {
        ArrayList<MailFlag> flags = new ArrayList<>();

        try {
            // System flags other than the six matched below are skipped.
            for (Flags.Flag f : message.getFlags().getSystemFlags()) {
                if (f == Flags.Flag.SEEN) {
                    flags.add(MailFlag.SEEN);
                } else if (f == Flags.Flag.RECENT) {
                    flags.add(MailFlag.RECENT);
                } else if (f == Flags.Flag.DELETED) {
                    flags.add(MailFlag.DELETED);
                } else if (f == Flags.Flag.FLAGGED) {
                    flags.add(MailFlag.FLAGGED);
                } else if (f == Flags.Flag.ANSWERED) {
                    flags.add(MailFlag.ANSWERED);
                } else if (f == Flags.Flag.DRAFT) {
                    flags.add(MailFlag.DRAFT);
                }
            }

            // add RECENT if the message is not seen
            if (!message.isSet(Flags.Flag.SEEN) && !flags.contains(MailFlag.RECENT)) {
                // The contains check keeps RECENT from being listed twice when the server already
                // reported it.
                flags.add(MailFlag.RECENT);
            }
        } catch (Exception e) {
            MailLogger.e(TAG, e);
        }

        return flags;
    }

    /** Check if flags consider as SEEN. Usually SEEN means that Message has not RECENT flag */
    public static boolean isSeenByFlag(Flags.Flag[] flags) {
        // Only SEEN decides the result; RECENT is not looked at. An empty array gives false, and a
        // null array throws.
        for (Flags.Flag f : flags) {
            if (f == Flags.Flag.SEEN)
                return true;
        }
        return false;
    }

    /** Reverts SEEN flag and RECENT flag. If UNSEEN make it SEEN. If SEEN make it UNSEEN */
    public static Flags.Flag[] revertSeenFlag(Flags.Flag[] flags) {

        // With no flags, the result is the unseen state: a single RECENT.
        if (flags == null || flags.length == 0) {
            return new Flags.Flag[]{Flags.Flag.RECENT};
        }

        // Positions are kept and only one direction is swapped. For example, [RECENT, FLAGGED]
        // becomes [SEEN, FLAGGED], [FLAGGED] becomes [FLAGGED, SEEN], and [SEEN, RECENT] becomes
        // [RECENT, RECENT].
        Flags.Flag[] flagsNew = new Flags.Flag[flags.length];

        if (!isSeenByFlag(flags)) {
            for (int i = 0; i < flagsNew.length; i++) {
                if (flags[i] == Flags.Flag.RECENT) {
                    flagsNew[i] = Flags.Flag.SEEN;
                } else {
                    flagsNew[i] = flags[i];
                }
            }
            if (!isSeenByFlag(flagsNew)) {
                flagsNew = Arrays.copyOf(flagsNew, flagsNew.length + 1);
                flagsNew[flags.length] = Flags.Flag.SEEN;
            }
        } else {
            for (int i = 0; i < flagsNew.length; i++) {
                if (flags[i] == Flags.Flag.SEEN) {
                    flagsNew[i] = Flags.Flag.RECENT;
                } else {
                    flagsNew[i] = flags[i];
                }
            }
        }

        return flagsNew;
    }

}
