package chips;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * What a recipient chip shows.
 */
public interface ChipItem {

    Drawable getIcon();

    Uri getUri();

    String getTitle();

    String getSubtitle();

    Object getId();
}
