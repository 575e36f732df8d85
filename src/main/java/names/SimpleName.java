package names;

/**
 * A simple (unqualified) name such as an annotation element name.
 */
public final class SimpleName {
    public final String name;

    private SimpleName(String name) {
        this.name = name;
    }

    public static SimpleName identifier(String name) {
        return new SimpleName(name);
    }
}
