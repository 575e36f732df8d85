package descriptors;

import java.lang.reflect.Type;

/**
 * The reflected form of an array type, generic or not.
 */
public final class ArrayReflectType extends ReflectType {
    public final Type reflectType;

    public ArrayReflectType(Type reflectType) {
        this.reflectType = reflectType;
    }

    @Override
    public Type getType() {
        return reflectType;
    }
}
