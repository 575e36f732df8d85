package descriptors;

import model.ClassModel;

/**
 * A class of the model, backed by its Java class.
 */
public final class ClassReference implements ClassModel {
    public final Class<?> jClass;

    public ClassReference(Class<?> jClass) {
        this.jClass = jClass;
    }
}
