/*
 * Forward is AtMostEnd narrowed by OffsetBelow(forwardLimit); backward starts from a LatchFilter,
 * then OffsetAbove(forwardLimit) and MinCount(backwardLimit), each only when non-zero. Each call
 * builds fresh filters, so latch and counters start over.
 */
package filter;

import androidx.annotation.NonNull;

public class ExtendedFilterProvider extends FilterBase implements FilterProvider {
    @Override
    public @NonNull MessageFilter forwardFilter() {
        MessageFilter filter = new AtMostEndFilter();

        if (forwardLimit != 0)
            filter = new OffsetBelowFilter(filter, forwardLimit);

        return filter;
    }

    @Override
    public @NonNull MessageFilter backwardFilter() {
        MessageFilter filter = new LatchFilter();

        if (forwardLimit != 0)
            filter = new OffsetAboveFilter(filter, forwardLimit);

        if (backwardLimit != 0)
            filter = new MinCountFilter(filter, backwardLimit);

        return filter;
    }
}
