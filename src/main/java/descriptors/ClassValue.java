package descriptors;

import names.SimpleName;

/**
 * An annotation argument whose value is a class literal.
 */
public final class ClassValue extends AnnotationArgument {
    public final Class value;

    public ClassValue(SimpleName name, Class value) {
        super(name);
        this.value = value;
    }
}
