/*
 * Adds Bundle saving on top of SwipeStateManager. The inherited states map is kept as a nested
 * bundle under one fixed key, mapping each id to its int state.
 */
package state;

import android.os.Bundle;

import app.swipe.SwipeStateManager;

import java.util.Map;
import java.util.Set;

public class ViewStateHelper extends SwipeStateManager {

    // Writes the current states into the bundle, then calls closeItem for every stored id.
    public void saveState(Bundle bundle) {
        if (bundle != null) {
            Bundle stateBundle = new Bundle();
            for (Map.Entry<String, Integer> state : states.entrySet()) {
                stateBundle.putInt(state.getKey(), state.getValue());
            }
            // Replaces any nested bundle stored earlier under this key, so ids from a previous
            // save do not linger.
            bundle.putBundle("ViewBinderHelper_Bundle_Map_Key", stateBundle);
        }

        // A null bundle skips both blocks and closes nothing. Otherwise the nested bundle just
        // stored is read back, so the ids closed are exactly the keys of states at this call, and
        // an empty map closes none.
        if (bundle != null && bundle.containsKey("ViewBinderHelper_Bundle_Map_Key")) {
            final Bundle stateBundle = bundle.getBundle("ViewBinderHelper_Bundle_Map_Key");
            if (stateBundle != null) {
                final Set<String> ids = stateBundle.keySet();
                if (ids != null) {
                    for (String id : ids) {
                        closeItem(id);
                    }
                }
            }
        }
    }
}
