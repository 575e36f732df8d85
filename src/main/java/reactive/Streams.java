/*
 * Contract for building reactive wrappers over suppliers and functions. It covers a keyed subject
 * and cached suppliers, which can be plain, carry a default, or take a Boolean-taking init and a
 * then callback. It also covers keyed transforms and mapped subjects built from functions, single
 * suppliers, and blockingGet, which yields a plain T.
 */
package reactive;

import functional.Function;
import functional.Supplier;

import common.Unit;

public interface Streams {

    <K, V> Subject<K, V> createSubject();

    <T> CachedSupplier<T> createCached(Supplier<? extends T> input);

    <T> CachedSupplier<T> createWithDefault(Supplier<? extends T> input, T defaultValue);

    <T> CachedSupplier<T> createConditional(
            Supplier<? extends T> input,
            Function<? super Boolean, ? extends T> init,
            Function<? super T, Unit> then
    );

    <K, V> KeyedTransform<K, V> createTransform(Function<? super K, ? extends V> input);

    <T> SingleSupplier<T> createSingle(Supplier<? extends T> input);

    <K, V> KeyedFunction<K, V> createMappedSubject(Function<? super K, ? extends V> input);

    <T> T blockingGet(Supplier<? extends T> input);
}
