/*
 * Process-wide table of the folder names used for the inbox, sent, draft, spam and trash roles,
 * plus an other name and a service name. The values live in static fields seeded from MailFolder
 * names, so a setter or update call changes what every later getter, getAll and folder check
 * returns anywhere in the program.
 */
package email.freemail.api.mail.folder_mapping;

import email.freemail.api.mail.entities.MailFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>Description:</b>
 * <p>
 * The mapping for classic folders
 * </p>
 */
public class MailFolderMap {

    //Default native folders
    public static String mInbox = MailFolder.INBOX.getName();
    public static String mSent = MailFolder.SENT.getName();
    public static String mDraft = MailFolder.DRAFT.getName();
    /**
     * Seeded from JUNK, whose name "Junk" is the same as SPAM's.
     */
    public static String mSpam = MailFolder.JUNK.getName();
    public static String mTrash = MailFolder.TRASH.getName();

    /**
     * Not drawn from MailFolder, so it starts as "Other" rather than OTHER's "Unknown".
     */
    public static String mOther = "Other";
    public static String mService = "default";


    /**
     * Builds a new list on each call in the order inbox, sent, trash, spam, draft; the other and
     * service names are left out, and editing the list does not change the map.
     */
    public static List<String> getAll() {
        List<String> folderNames = new ArrayList<>();

        folderNames.add(mInbox);
        folderNames.add(mSent);
        folderNames.add(mTrash);
        folderNames.add(mSpam);
        folderNames.add(mDraft);

        return folderNames;
    }

    public static String getDraft() {
        return mDraft;
    }

    public static String getInbox() {
        return mInbox;
    }

    public static String getOther() {
        return mOther;
    }

    public static String getSent() {
        return mSent;
    }

    public static String getService() {
        return mService;
    }

    public static String getSpam() {
        return mSpam;
    }

    public static String getTrash() {
        return mTrash;
    }


    /**
     * Exact, case-sensitive match against the current mapping: with defaults, "Draft" gives true
     * while "draft" or null gives false.
     */
    public static boolean isDraftFolder(String folderName) {
        return mDraft.equals(folderName);
    }

    public static boolean isSentFolder(String folderName) {
        return mSent.equals(folderName);
    }

    public static boolean isTrashFolder(String folderName) {
        return mTrash.equals(folderName);
    }


    public static void setDraft(String draftFolder) {
        mDraft = draftFolder;
    }

    public static void setInbox(String inboxFolder) {
        mInbox = inboxFolder;
    }

    public static void setOther(String otherFolder) {
        mOther = otherFolder;
    }

    public static void setSent(String sentFolder) {
        mSent = sentFolder;
    }

    public static void setService(String serviceName) {
        MailFolderMap.mService = serviceName;
    }

    public static void setSpam(String spamFolder) {
        mSpam = spamFolder;
    }

    public static void setTrash(String trashFolder) {
        mTrash = trashFolder;
    }


    /**
     * Overwrites the five role names in one go; each value, null included, is stored as given,
     * while the other and service names keep their values.
     */
    public static void update(String inboxFolder, String sentFolder, String trashFolder, String spamFolder, String draftFolder) {
        setInbox(inboxFolder);
        setSent(sentFolder);
        setTrash(trashFolder);
        setSpam(spamFolder);
        setDraft(draftFolder);
    }

}
