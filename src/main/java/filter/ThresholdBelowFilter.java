/*
 * Narrows the wrapped filter to forwardPos below forwardBound() minus offset; bound 10, offset 2
 * allows forwardPos up to 7.
 */
package filter;

import state.FilterState;

public class ThresholdBelowFilter extends DelegatingFilter {
    public int offset;

    @Override
    public boolean matches(FilterState state) {
        int bound = state.forwardBound();

        return super.matches(state) && (state.forwardPos < bound - offset);
    }

    public ThresholdBelowFilter(MessageFilter target, int offset) {
        super(target);
        this.offset = offset;
    }
}
