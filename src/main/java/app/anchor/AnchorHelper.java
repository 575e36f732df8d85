/*
 * Shared base for the anchor strategies: it holds the layout manager and the callback that
 * subclasses read in findAnchor and applyAnchor.
 */
package app.anchor;

import androidx.recyclerview.widget.RecyclerView;

import app.layout.AnchorCallback;

public abstract class AnchorHelper implements AnchorStrategy {
    public AnchorCallback callback;
    public RecyclerView.LayoutManager layoutManager;

    public AnchorHelper(
            RecyclerView.LayoutManager layoutManager,
            AnchorCallback callback) {
        this.layoutManager = layoutManager;
        this.callback = callback;
    }
}
