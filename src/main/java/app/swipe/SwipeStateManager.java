package app.swipe;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps drag state per id apart from views, so a rebound layout can restore the state its id last
 * had.
 */
public class SwipeStateManager {
    public Map<String, Integer> states = Collections.synchronizedMap(new HashMap<>());
    public Map<String, SwipeRevealLayout> layouts = Collections.synchronizedMap(new HashMap<>());
    public Set<String> lockedIds = Collections.synchronizedSet(new HashSet<>());

    public volatile boolean openOnlyOne = false;
    public final Object lock = new Object();

    public void bind(SwipeRevealLayout layout, String id){
        boolean shouldRequestLayout = layout.onLayoutCount < 2;
        if (shouldRequestLayout) {
           layout.requestLayout();
        }
        // Drops one existing mapping of this layout under an old id, so a reused layout stays
        // registered under only its current id.
        layouts.values().remove(layout);
        layouts.put(id, layout);

        layout.aborted = true;
        layout.dragHelper.abort();

        // Every drag state change is recorded under this id; while openOnlyOne is set it also
        // triggers closeOthers.
        layout.setDragStateChangeListener(new SwipeRevealLayout.DragStateChangeListener() {
            @Override
            public void onDragStateChanged(int state) {
                states.put(id, state);

                if (openOnlyOne) {
                    closeOthers(id, layout);
                }
            }
        });

        // Restore state
        if (!states.containsKey(id)) {
            // An id seen for the first time starts at STATE_CLOSE.
            states.put(id, SwipeRevealLayout.STATE_CLOSE);
            layout.close(false);
        } else {
            int state = states.get(id);
            // STATE_CLOSE, STATE_CLOSING and STATE_DRAGGING count as closed here; any other stored
            // value takes the other branch.
            boolean isClosed = state == SwipeRevealLayout.STATE_CLOSE ||
                             state == SwipeRevealLayout.STATE_CLOSING ||
                             state == SwipeRevealLayout.STATE_DRAGGING;
            if (isClosed) {
                layout.close(false);
            } else {
                layout.open(false);
            }
        }

        // Applied after the state is restored, from lockedIds membership at bind time.
        layout.setLockDrag(lockedIds.contains(id));
    }

    /**
     * Acts only when more than one id is in STATE_OPEN or STATE_OPENING; then every other id is reset
     * to STATE_CLOSE and every other bound layout gets close(true).
     */
    public final void closeOthers(String currentId, SwipeRevealLayout currentLayout) {
        synchronized (lock) {
            int openCount = 0;
            for (int state : states.values()) {
                if (state == SwipeRevealLayout.STATE_OPEN || state == SwipeRevealLayout.STATE_OPENING) {
                    openCount++;
                }
            }

            if (openCount > 1) {
                // Close all others
                for (Map.Entry<String, Integer> entry : states.entrySet()) {
                    if (!entry.getKey().equals(currentId)) {
                        entry.setValue(SwipeRevealLayout.STATE_CLOSE);
                    }
                }

                for (SwipeRevealLayout layout : layouts.values()) {
                    if (layout != currentLayout) {
                        layout.close(true);
                    }
                }
            }
        }
    }

    /**
     * Stores STATE_CLOSE even for an id that has no bound layout.
     */
    public void closeItem(String itemId) {
        synchronized (lock) {
            states.put(itemId, SwipeRevealLayout.STATE_CLOSE);
            if (layouts.containsKey(itemId)) {
                layouts.get(itemId).close(true);
            }
        }
    }
}
