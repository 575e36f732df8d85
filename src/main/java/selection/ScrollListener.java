package selection;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import email.freemail.client.ui.activities.selection.SelectionFragment;

/**
 * Hides the keyboard of the search field once the user starts to scroll the list.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {
    public final SelectionFragment fragment;

    public ScrollListener(SelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && fragment.activity != null) {
            fragment.activity.hideKeyboard();
        }
    }
}
