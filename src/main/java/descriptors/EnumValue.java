package descriptors;

import names.SimpleName;

/**
 * An annotation argument whose value is an enum constant.
 */
public final class EnumValue extends AnnotationArgument {
    public final Enum value;

    public EnumValue(SimpleName name, Enum value) {
        super(name);
        this.value = value;
    }
}
