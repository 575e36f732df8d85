/*
 * Produces placers that add views to one layout manager as disappearing views. The createAppender
 * placer adds after the current children and the createPrepender placer adds at child index 0,
 * with each call building a new placer.
 */
package app.layout;

import androidx.recyclerview.widget.RecyclerView;

public class DisappearingAdderFactory implements ViewPlacerFactory {

    public RecyclerView.LayoutManager layoutManager;

    public DisappearingAdderFactory(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public ViewPlacer createAppender() {
        return new DisappearingAppender(layoutManager);
    }

    @Override
    public ViewPlacer createPrepender() {
        return new DisappearingPrepender(layoutManager);
    }
}
