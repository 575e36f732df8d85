package email.freemail.api.mail.entities;

/**
 * <b>Description:</b>
 * <p>
 * Message counts of one folder
 * </p>
 */
public class CountByFolder {
    public final String folder;
    public final int total;
    public final int unseen;

    public CountByFolder(String folder, int total, int unseen) {
        this.folder = folder;
        this.total = total;
        this.unseen = unseen;
    }
}
