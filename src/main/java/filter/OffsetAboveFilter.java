/*
 * Narrows the wrapped filter to forwardIndex above forwardCurrent() plus offset; current 5, offset
 * 3 needs forwardIndex 9 or more.
 */
package filter;

import state.FilterState;

public class OffsetAboveFilter extends DelegatingFilter {
    public int offset;

    @Override
    public boolean matches(FilterState state) {
        int current = state.forwardCurrent();

        return super.matches(state) && (state.forwardIndex > current + offset);
    }

    public OffsetAboveFilter(MessageFilter target, int offset) {
        super(target);
        this.offset = offset;
    }
}
