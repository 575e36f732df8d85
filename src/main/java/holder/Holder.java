package holder;

import functional.Supplier;

/**
 * Wraps the supplier whose value ResultUnwrapper reads.
 */
public class Holder {
    public Supplier<?> source;
}
