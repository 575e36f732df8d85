package braleza;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Uses plain addView, so added views become normal children of the layout manager.
 */
public class AddBraleZaFactory implements BraleZaFactory {

    public RecyclerView.LayoutManager layoutManager;

    public AddBraleZaFactory(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public BraleZa createAppender() {
        return new ViewAppender(layoutManager);
    }

    @Override
    public BraleZa createPrepender() {
        return new ViewPrepender(layoutManager);
    }
}
