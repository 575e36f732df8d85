/*
 * Chip item that also supplies an icon drawable, a title, a subtitle and a URI.
 */
package icons;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public interface IconSource extends chips.ChipItem {
    Drawable getDrawable();

    String getSubtitle();

    String getTitle();

    Uri getUri();
}
