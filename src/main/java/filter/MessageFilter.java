/*
 * Predicate over a FilterState, implemented by every filter in this package.
 */
package filter;

import state.FilterState;

public interface MessageFilter {
    boolean matches(FilterState state);
}
