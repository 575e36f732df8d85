package files;

/**
 * Told when a picked file has been copied for attaching.
 */
public interface FileAttachmentView {
    void onFileSelected(String path, boolean local, boolean isNew, boolean copied, String mimeType);

    void onAttachmentProgress(int percentageDone);
}
