/*
 * Passes only when the wrapped filter matches and matchCount has reached threshold. Each matches
 * call registers this filter as a listener, and onEntryAdded counts entries the wrapped filter
 * accepts.
 */
package filter;

import state.Entry;
import state.FilterState;
import state.Listener;

public class MinCountFilter extends DelegatingFilter implements MessageFilter, Listener {
    public int matchCount = 0;
    public int threshold;

    @Override
    public boolean matches(FilterState state) {
        state.listeners.add(this);

        return super.matches(state) && (matchCount >= threshold);
    }

    public MinCountFilter(MessageFilter target, int threshold) {
        super(target);
        this.threshold = threshold;
    }

    @Override
    public void onEntryAdded(Entry entry) {
        // Re-running the wrapped filter here also advances a stateful target such as LatchFilter;
        // the entry must be a FilterState.
        if (super.matches((FilterState) entry))
            matchCount++;
    }
}
