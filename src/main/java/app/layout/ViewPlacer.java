package app.layout;

import android.view.View;

/**
 * One insertion policy for a single child view.
 */
public interface ViewPlacer {
    void addView(View child);
}
