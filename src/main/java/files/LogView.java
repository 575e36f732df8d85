package files;

/**
 * Told when a picked file has been copied for attaching.
 */
public interface LogView {
    void onFileSelected(String path, boolean local, boolean isNew, boolean escapeNeeded, String mimeType);

    void onAttachmentProgress(int percentageDone);
}
