package descriptors;

import java.lang.annotation.Annotation;

import names.SimpleName;

/**
 * An annotation argument whose value is a nested annotation.
 */
public final class AnnotationValue extends AnnotationArgument {
    public final Annotation value;

    public AnnotationValue(SimpleName name, Annotation value) {
        super(name);
        this.value = value;
    }
}
