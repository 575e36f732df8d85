package descriptors;

import names.SimpleName;

/**
 * An annotation argument whose value is any other constant (string, number, boolean, char).
 */
public final class ConstantValue extends AnnotationArgument {
    public final Object value;

    public ConstantValue(SimpleName name, Object value) {
        super(name);
        this.value = value;
    }
}
