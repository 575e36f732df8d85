/*
 * Assigns the source's recycler_view RecyclerView to FilterableListView.mRecyclerView and fails
 * when that view is missing. unbind nulls that field and drops the target, so only the first
 * unbind succeeds.
 */
package email.freemail.client.ui.widgets.chips.view.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import email.freemail.client.R;

/**
 * This binds the suggestion list of FilterableListView.
 */
public class FilterableListView_ViewBinding implements Unbinder {
    public FilterableListView target;

    @UiThread
    public FilterableListView_ViewBinding(FilterableListView target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterableListView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
    }
}
