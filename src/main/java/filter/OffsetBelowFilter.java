/*
 * Narrows the wrapped filter to backIndex below backwardBound() minus offset; bound 10, offset 3
 * allows backIndex up to 6.
 */
package filter;

import state.FilterState;

public class OffsetBelowFilter extends DelegatingFilter {
    public int offset;

    @Override
    public boolean matches(FilterState state) {
        int bound = state.backwardBound();

        return super.matches(state) && (state.backIndex < bound - offset);
    }

    public OffsetBelowFilter(MessageFilter target, int offset) {
        super(target);
        this.offset = offset;
    }
}
