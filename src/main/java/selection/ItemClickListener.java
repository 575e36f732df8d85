/*
 * Intercepts touches on a RecyclerView. When a GestureDetector reports a single tap over a row, it
 * opens that row's mail through SelectionFragment.openMail and consumes the event, so the row
 * never sees the tap. Every other event is passed on.
 */
package selection;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import email.freemail.client.ui.activities.selection.SelectionFragment;

/**
 * A tap on a row opens its mail; the tap is taken from the row.
 */
public class ItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
    public final SelectionFragment fragment;
    public final String folder;
    public GestureDetector detector;

    public ItemClickListener(SelectionFragment fragment, String folder) {
        this.fragment = fragment;
        this.folder = folder;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Built lazily on the first touch because it needs the RecyclerView's context, which the
        // constructor does not receive.
        if (detector == null) {
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    return true;
                }
            });
        }
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Because of the &&, events over empty space never reach the detector. onSingleTapUp
        // returns true only on the up event of a tap, so down and move events return false and
        // keep flowing to the list for scrolling.
        if (child != null && detector.onTouchEvent(e)) {
            SelectionFragment.openMail(fragment, rv.getChildViewHolder(child), folder);
            return true;
        }
        return false;
    }
}
