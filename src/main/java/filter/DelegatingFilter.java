/*
 * Base for decorators: matches defers to the wrapped target, and subclasses AND their own test
 * onto super.matches, so the target is evaluated first.
 */
package filter;

import state.FilterState;

public abstract class DelegatingFilter implements MessageFilter {
    public MessageFilter target;

    @Override
    public boolean matches(FilterState entry) {
        return target.matches(entry);
    }

    public DelegatingFilter(MessageFilter target) {
        this.target = target;
    }
}
