/*
 * Switches between this list and a separate empty view, and shows one of two menu item sets,
 * depending on whether the adapter holds any items. Callers set the adapter, pass in the empty
 * view and both menu arrays with setEmptyViews, then call registerEmptyObserver. From then on,
 * each full onChanged notification from the adapter toggles visibility.
 */
package email.freemail.client.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import swipe.SwipeRecyclerView;

public final class RecyclerViewEmptySupport extends SwipeRecyclerView {

   public View emptyView;
   public boolean observerRegistered = false;
   public MenuItem[] emptyMenuItems;
   public MenuItem[] nonEmptyMenuItems;

   /**
    * Only onChanged is overridden, so range notifications such as item inserts or removals leave
    * visibility as it was. It returns early until an adapter and both menu arrays are present.
    */
   public AdapterDataObserver dataObserver = new AdapterDataObserver() {
       @Override
       public void onChanged() {
           final Adapter<?> adapter = getAdapter();
           if (adapter == null || emptyMenuItems == null || nonEmptyMenuItems == null) {
               return;
           }
           // For example, with zero items the empty view and emptyMenuItems show while this list
           // and nonEmptyMenuItems hide; with three items it is the reverse.
           if (adapter.getItemCount() == 0) {
               emptyView.setVisibility(VISIBLE);
               for (MenuItem menuItem: nonEmptyMenuItems) {
                   menuItem.setVisible(false);
               }
               for (MenuItem menuItem: emptyMenuItems) {
                   menuItem.setVisible(true);
               }
               setVisibility(GONE);
           } else if (nonEmptyMenuItems != null && emptyMenuItems != null){
               emptyView.setVisibility(GONE);
               for (MenuItem menuItem: nonEmptyMenuItems) {
                   menuItem.setVisible(true);
               }
               for (MenuItem menuItem: emptyMenuItems) {
                   menuItem.setVisible(false);
               }
               setVisibility(VISIBLE);
           }
       }
   };

    public RecyclerViewEmptySupport(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void registerEmptyObserver() {
        // Does nothing before an adapter is set; the flag keeps the observer from being registered
        // twice.
        if (getAdapter() != null && !observerRegistered) {
            getAdapter().registerAdapterDataObserver(dataObserver);
            observerRegistered = true;
        }
    }

    public void setEmptyViews(View emptyView, MenuItem[] emptyItems, MenuItem[] nonEmptyItems) {
        this.emptyView = emptyView;
        nonEmptyMenuItems = nonEmptyItems;
        emptyMenuItems = emptyItems;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Only the first non-null adapter is accepted; null and any later adapter are ignored, so
        // the observer stays tied to one adapter.
        if (adapter == null || getAdapter() != null) {
            return;
        }
        super.setAdapter(adapter);
    }
}
