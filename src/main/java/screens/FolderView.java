package screens;

/**
 * The screen that hosts a mail list beside the folders: it redraws the folders and their counts
 * when the list changes them.
 */
public interface FolderView {
    void refreshFolderView();

    void folderCleared(String folder);

    void reloadFolders();
}
