/*
 * Supplier subtype with no added methods; Streams.createSingle returns this type.
 */
package reactive;

import functional.Supplier;

public interface SingleSupplier<T> extends Supplier<T> {

}
