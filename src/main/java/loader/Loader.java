package loader;

/**
 * What a Component is created with and exposes.
 */
public interface Loader {
}
