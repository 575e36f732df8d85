/*
 * Narrows the wrapped filter to backPos above backCurrent() plus offset; current 4, offset 2 needs
 * backPos 7 or more.
 */
package filter;

import state.FilterState;

public class OffsetExceedsFilter extends DelegatingFilter {
    public int offset;

    @Override
    public boolean matches(FilterState state) {
        int current = state.backCurrent();

        return super.matches(state) && (state.backPos > current + offset);
    }

    public OffsetExceedsFilter(MessageFilter target, int offset) {
        super(target);
        this.offset = offset;
    }
}
