package app.layout;

import android.graphics.Rect;
import android.view.View;

/**
 * Gives a child view's rectangle and tells whether a rectangle lies in the visible area.
 */
public interface AnchorFilter {
    Rect getViewRect(View view);

    boolean isInside(Rect rect);
}
