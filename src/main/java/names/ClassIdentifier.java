package names;

/**
 * Identifies a class by its binary name.
 */
public final class ClassIdentifier {
    public final String name;

    public ClassIdentifier(String name) {
        this.name = name;
    }
}
