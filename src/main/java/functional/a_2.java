package functional;

/**
 * A function of no arguments; a() returns its value.
 */
public interface a_2<T> {
    Object a();
}
