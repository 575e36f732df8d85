package braleza;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the layout manager that each subclass adds child views to.
 */
public abstract class BaseBraleZa implements BraleZa {
    public RecyclerView.LayoutManager layoutManager;

    public BaseBraleZa(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }
}
