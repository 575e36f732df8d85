package lifecycle;

/**
 * Something with a life cycle.
 */
public interface Lifecycle {
}
