package braleza;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds views through addDisappearingView, so added views are treated as animating out rather than
 * as normal children.
 */
public class DisappearingAdderFactory implements BraleZaFactory {

    public RecyclerView.LayoutManager layoutManager;

    public DisappearingAdderFactory(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public BraleZa createAppender() {
        return new DisappearingAppender(layoutManager);
    }

    @Override
    public BraleZa createPrepender() {
        return new DisappearingPrepender(layoutManager);
    }
}
