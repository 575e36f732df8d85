package app.layout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the layout manager that each subclass adds child views to.
 */
public abstract class BaseViewPlacer implements ViewPlacer {
    public RecyclerView.LayoutManager layoutManager;

    public BaseViewPlacer(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }
}
