/*
 * Untyped three-argument function: three Objects go in and one Object comes out.
 */
package functional;

public interface TriFunction {

    Object apply(Object first, Object second, Object third);
}
