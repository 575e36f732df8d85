/*
 * Returns false until a state has forwardIndex at least forwardCurrent(), then true for every
 * later state.
 */
package filter;

import state.FilterState;

public class LatchFilter implements MessageFilter {
    public boolean latched = false;

    @Override
    public boolean matches(FilterState state) {
        latched = latched || state.forwardIndex >= state.forwardCurrent();

        return latched;
    }
}
