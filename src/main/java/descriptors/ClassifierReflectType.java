package descriptors;

import java.lang.reflect.Type;

/**
 * The reflected form of a class or parameterized type.
 */
public final class ClassifierReflectType extends ReflectType {
    public final Type reflectType;

    public ClassifierReflectType(Type reflectType) {
        this.reflectType = reflectType;
    }

    @Override
    public Type getType() {
        return reflectType;
    }
}
