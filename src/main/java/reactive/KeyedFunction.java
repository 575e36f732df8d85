/*
 * Function subtype with no added methods; Streams.createMappedSubject returns this type.
 */
package reactive;

import functional.Function;

public interface KeyedFunction<P, R> extends Function<P, R> {

}
