package descriptors;

import names.SimpleName;

/**
 * An annotation argument whose value is an array.
 */
public final class ArrayValue extends AnnotationArgument {
    public final Object[] value;

    public ArrayValue(SimpleName name, Object[] value) {
        super(name);
        this.value = value;
    }
}
