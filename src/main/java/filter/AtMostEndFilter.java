/*
 * Accepts a state whose backIndex does not exceed backwardBound().
 */
package filter;

import state.FilterState;

public class AtMostEndFilter implements MessageFilter {
    @Override
    public boolean matches(FilterState state) {
        return state.backIndex <= state.backwardBound();
    }
}
