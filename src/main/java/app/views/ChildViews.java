package app.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The child views that a layout manager holds, in child order.
 */
public class ChildViews {
    public final RecyclerView.LayoutManager layoutManager;

    public ChildViews(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public static class ChildViewIterator implements Iterator<View> {
        public final ChildViews views;
        public int index;

        public ChildViewIterator(ChildViews views) {
            this.views = views;
        }

        @Override
        public boolean hasNext() {
            return index < views.layoutManager.getChildCount();
        }

        @Override
        public View next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return views.layoutManager.getChildAt(index++);
        }
    }
}
