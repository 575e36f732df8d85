/*
 * Builds filter chains by wrapping a base test in decorators, each added only when its limit is
 * non-zero: forward is AtMostBound narrowed by ThresholdBelow(forwardLimit); backward is
 * AtLeastCurrent narrowed by OffsetExceeds(forwardLimit), then MinCount(backwardLimit).
 */
package filter;

import androidx.annotation.NonNull;

public class DefaultFilterProvider extends FilterBase {
    @Override
    public @NonNull MessageFilter forwardFilter() {
        MessageFilter filter = new AtMostBoundFilter();

        if (forwardLimit != 0)
            filter = new ThresholdBelowFilter(filter, forwardLimit);

        return filter;
    }

    @Override
    public @NonNull MessageFilter backwardFilter() {
        MessageFilter filter = new AtLeastCurrentFilter();

        if (forwardLimit != 0)
            filter = new OffsetExceedsFilter(filter, forwardLimit);

        if (backwardLimit != 0)
            filter = new MinCountFilter(filter, backwardLimit);

        return filter;
    }
}
