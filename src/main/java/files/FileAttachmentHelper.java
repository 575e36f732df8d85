/*
 * Copies the content behind a uri into an attachments folder in the cache directory and reports
 * the result to a FileAttachmentView. The file name comes from the provider's display name when
 * there is one, else from the uri's last path segment. The view is told progress 100 and then gets
 * the path, the copied flag and the MIME type, whether or not the copy worked. After release has
 * dropped the activity, attachUri does nothing.
 */
package files;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import util.Streams;

/**
 * Copies a picked or shared file into the app's cache, under its own name, and hands the copy's
 * path to the FileAttachmentView.
 */
public class FileAttachmentHelper {
    public Activity activity;
    public FileAttachmentView view;

    public FileAttachmentHelper(Activity activity, FileAttachmentView view) {
        this.activity = activity;
        this.view = view;
    }

    public void attachUri(Uri uri, int sdk) {
        if (activity == null || uri == null) {
            return;
        }
        String name = uri.getLastPathSegment();
        // A failed query is caught below and only costs the display name; a null cursor is allowed
        // by try-with-resources.
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (column >= 0 && cursor.getString(column) != null) {
                    name = cursor.getString(column);
                }
            }
        } catch (RuntimeException e) {
            // No metadata for this uri: the last path segment names it.
        }
        File dir = new File(activity.getCacheDir(), "attachments");
        dir.mkdirs();
        // getName strips any directory part, so the copy stays inside dir; two attachments with
        // the same name share one target file.
        File file = new File(dir, new File(name == null ? "attachment" : name).getName());
        boolean copied;
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            copied = in != null && Streams.copy(in, file);
        } catch (IOException | SecurityException e) {
            copied = false;
        }
        view.onAttachmentProgress(100);
        view.onFileSelected(file.getPath(), true, true, copied, activity.getContentResolver().getType(uri));
    }

    public void release() {
        activity = null;
    }
}
