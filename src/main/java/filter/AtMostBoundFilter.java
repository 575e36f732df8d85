/*
 * Accepts a state whose forwardPos does not exceed forwardBound().
 */
package filter;

import state.FilterState;

public class AtMostBoundFilter implements MessageFilter {
    @Override
    public boolean matches(FilterState state) {
        return state.forwardPos <= state.forwardBound();
    }
}
