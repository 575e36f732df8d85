/*
 * Filter that rejects every state, whatever it holds.
 */
package filter;

import state.FilterState;

public class RejectAllFilter implements MessageFilter {
    @Override
    public boolean matches(FilterState entry) {
        return false;
    }
}
