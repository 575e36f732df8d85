/*
 * Provider whose forward and backward filters both reject every state, whatever forwardLimit and
 * backwardLimit hold.
 */
package filter;

import androidx.annotation.NonNull;

public class EmptyFilterProvider extends FilterBase implements FilterProvider {
    @Override
    public @NonNull MessageFilter forwardFilter() {
        return new RejectAllFilter();
    }

    @Override
    public @NonNull MessageFilter backwardFilter() {
        return new RejectAllFilter();
    }
}
