package app.layout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Uses plain addView, so added views become normal children of the layout manager.
 */
public class AddViewPlacerFactory implements ViewPlacerFactory {

    public RecyclerView.LayoutManager layoutManager;

    public AddViewPlacerFactory(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public ViewPlacer createAppender() {
        return new ViewAppender(layoutManager);
    }

    @Override
    public ViewPlacer createPrepender() {
        return new ViewPrepender(layoutManager);
    }
}
