/*
 * Folder names for one mail service, picked by serviceName when the folder map is updated.
 */
package app.mail.folder;

public class ServiceFolderConfig {

    public String serviceName = "default";
    public String inboxName;
    public String sentName;
    public String draftName;
    public String spamName;
    public String trashName;
}
