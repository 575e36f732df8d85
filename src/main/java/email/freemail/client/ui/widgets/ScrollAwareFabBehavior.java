/*
 * Hides a floating action button while nested content scrolls down and shows it again on upward
 * scrolling, when set as the button's CoordinatorLayout behavior. Accepting vertical nested
 * scrolls in onStartNestedScroll is what lets onNestedScroll receive these events.
 */
package email.freemail.client.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import swipe.HideOnScrollListener;

public class ScrollAwareFabBehavior extends CoordinatorLayout.Behavior {

    /**
     * CoordinatorLayout uses this constructor signature when the behavior is named in a layout;
     * context and attrs are not used.
     */
    public ScrollAwareFabBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // The cast requires the behavior to sit on a FloatingActionButton; any other child type
        // throws ClassCastException.
        FloatingActionButton fabButton = (FloatingActionButton) child;
        super.onNestedScroll(coordinatorLayout, fabButton, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Only the distance the scrolling view left unconsumed is checked. The visibility test
        // keeps hide or show from repeating while the button is already in that state.
        if (dyUnconsumed > 0 && fabButton.getVisibility() == View.VISIBLE) {
            // User scrolled down and the FAB is currently visible -> hide the FAB
            fabButton.hide(new HideOnScrollListener(this) {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    super.onHidden(fab);
                }
            });
        } else if (dyUnconsumed < 0 && fabButton.getVisibility() != View.VISIBLE) {
            // User scrolled up and the FAB is currently not visible -> show the FAB
            fabButton.show();
        }
    }

    // Ensure we react to vertical scrolling
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        FloatingActionButton fabButton = (FloatingActionButton) child;
        // The axis mask must equal the vertical flag exactly, so a mask with both axes is left to
        // the superclass.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, fabButton, directTargetChild, target, nestedScrollAxes);
    }
}
