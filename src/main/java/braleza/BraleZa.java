package braleza;

import android.view.View;

/**
 * One insertion policy for a single child view.
 */
public interface BraleZa {
    void addView(View child);
}
