/*
 * Wraps a reflected wildcard such as "? extends Number". The field keeps the narrower
 * WildcardType, while getType hands it out as a plain Type.
 */
package descriptors;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * The reflected form of a wildcard type.
 */
public final class WildcardReflectType extends ReflectType {
    public final WildcardType reflectType;

    public WildcardReflectType(WildcardType reflectType) {
        this.reflectType = reflectType;
    }

    @Override
    public Type getType() {
        return reflectType;
    }
}
