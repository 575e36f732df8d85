/*
 * Function subtype with no added methods; Streams.createTransform returns this type.
 */
package reactive;

import functional.Function;

public interface KeyedTransform<P, R> extends Function<P, R> {

}
