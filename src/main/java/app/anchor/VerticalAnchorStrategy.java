/*
 * Keeps the children that the callback reports as inside and takes the one with the lowest adapter
 * position as the anchor. The anchor's top is then moved to the smallest decorated top among the
 * kept children. applyAnchor widens a non-empty anchor to the callback's left and right borders.
 * The callback must also implement AnchorFilter, because findAnchor casts it.
 */
package app.anchor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.views.ChildViews;
import app.views.ChildViews.ChildViewIterator;

import app.layout.AnchorCallback;
import app.layout.AnchorFilter;

public class VerticalAnchorStrategy extends AnchorHelper {
    public ChildViews views;

    public VerticalAnchorStrategy(
            RecyclerView.LayoutManager layoutManager,
            AnchorCallback callback) {
        super(layoutManager, callback);
        this.views = new ChildViews(layoutManager);
    }

    @Override
    public AnchorState findAnchor() {
        AnchorState anchor = new AnchorState();

        int minAnchorPos = Integer.MAX_VALUE;
        // Only the top edge is tracked, so the anchor keeps the bottom from its own view rect.
        int minTop = Integer.MAX_VALUE;

        ChildViewIterator iterator = new ChildViewIterator(views);
        while (iterator.hasNext()) {
            View v = iterator.next();
            AnchorState state = new AnchorState(layoutManager.getPosition(v), ((AnchorFilter) callback).getViewRect(v));

            final int anchorPos = layoutManager.getPosition(v);
            final int top = layoutManager.getDecoratedTop(v);

            // The copy keeps isInside from altering the rect that may become the anchor's.
            // Children with NO_POSITION are skipped, since -1 would otherwise always be the
            // minimum position.
            Rect filterRect = new Rect(state.rect);

            // Filter results
            if (!((AnchorFilter) callback).isInside(filterRect) || state.position == RecyclerView.NO_POSITION) {
                continue;
            }

            if (minAnchorPos > anchorPos) {
                minAnchorPos = anchorPos;
                anchor = state;
            }

            // Example: kept tops of 30, 10 and 20 give minTop 10, even when the anchor is the
            // child whose top is 30.
            if (minTop > top) {
                minTop = top;
            }
        }

        if (!anchor.isEmpty()) {
            anchor.rect.top = minTop;
            anchor.position = minAnchorPos;
        }

        return anchor;
    }

    @Override
    public void applyAnchor(AnchorState state) {
        if (!state.isEmpty()) {
            state.rect.left = callback.getLeftBorder();
            state.rect.right = callback.getRightBorder();
        }
    }
}
