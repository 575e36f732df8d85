/*
 * Supplier subtype with no added methods, returned by createCached, createWithDefault and
 * createConditional in Streams.
 */
package reactive;

import functional.Supplier;

public interface CachedSupplier<T> extends Supplier<T> {

}
