package functional;

/**
 * A one-argument function.
 */
public interface Function<P, R> {
    R apply(P value);
}
