/*
 * Among the laid-out children that the callback reports as inside, picks the one with the lowest
 * adapter position as the anchor. It then sets the anchor's horizontal edges to span the leftmost
 * column of kept children. applyAnchor stretches a non-empty anchor to the callback's top and
 * bottom borders. findAnchor casts the callback, so it must also implement AnchorFilter.
 */
package app.anchor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.views.ChildViews;
import app.views.ChildViews.ChildViewIterator;

import app.layout.AnchorCallback;
import app.layout.AnchorFilter;

public class HorizontalAnchorStrategy extends AnchorHelper {
    public ChildViews views;

    public HorizontalAnchorStrategy(
            RecyclerView.LayoutManager layoutManager,
            AnchorCallback callback) {
        super(layoutManager, callback);
        this.views = new ChildViews(layoutManager);
    }

    @Override
    public AnchorState findAnchor() {
        // Starts with a null rect. If no child passes the filter, it is returned empty.
        AnchorState anchor = new AnchorState();

        int minAnchorPos = Integer.MAX_VALUE;
        int minLeft = Integer.MAX_VALUE;
        int maxRight = Integer.MIN_VALUE;

        ChildViewIterator iterator = new ChildViewIterator(views);
        while (iterator.hasNext()) {
            View v = iterator.next();
            AnchorState state = new AnchorState(layoutManager.getPosition(v), ((AnchorFilter) callback).getViewRect(v));

            final int anchorPos = layoutManager.getPosition(v);
            // The child's left and right edges.
            final int left = layoutManager.getDecoratedLeft(v);
            final int right = layoutManager.getDecoratedRight(v);

            // isInside gets a copy, so nothing it does to its argument changes state.rect, which
            // may become the anchor's rect. Without the NO_POSITION check, -1 would always win the
            // position minimum below.
            Rect filterRect = new Rect(state.rect);

            // Filter results
            if (!((AnchorFilter) callback).isInside(filterRect) || state.position == RecyclerView.NO_POSITION) {
                continue;
            }

            // Only a strictly smaller position replaces the anchor, so on a tie the first child
            // seen is kept.
            if (minAnchorPos > anchorPos) {
                minAnchorPos = anchorPos;
                anchor = state;
            }

            // Example: kept children with (left, right) of (0,100), (0,140) and (50,90) give
            // minLeft 0 and maxRight 140. The child at left 50 changes neither.
            if (minLeft > left) {
                minLeft = left;
                maxRight = right;
            } else if (minLeft == left) {
                maxRight = Math.max(maxRight, right);
            }
        }

        if (!anchor.isEmpty()) {
            // Only the horizontal edges are overwritten. Top and bottom stay as getViewRect gave
            // them for the chosen child.
            anchor.rect.left = minLeft;
            anchor.rect.right = maxRight;
            anchor.position = minAnchorPos;
        }

        return anchor;
    }

    @Override
    public void applyAnchor(AnchorState state) {
        if (!state.isEmpty()) {
            state.rect.top = callback.getTopBorder();
            state.rect.bottom = callback.getBottomBorder();
        }
    }
}
