package names;

/**
 * A dot-separated fully qualified name, such as a package name.
 */
public final class QualifiedName {
}
