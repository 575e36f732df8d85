/*
 * Accepts a state whose backPos is at least backCurrent().
 */
package filter;

import state.FilterState;

public class AtLeastCurrentFilter implements MessageFilter {
    @Override
    public boolean matches(FilterState state) {
        return state.backPos >= state.backCurrent();
    }
}
