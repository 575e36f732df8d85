package reactive;

/**
 * Marker for what createSubject returns: a store of values by key.
 */
public interface Subject<K, V> {
}
