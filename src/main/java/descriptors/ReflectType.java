/*
 * Base for reflection-backed type models: create picks a subclass from the kind of Type, and
 * equality, hashing and toString all go through the Type returned by getType.
 */
package descriptors;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

import checks.Checks;

import model.TypeModel;

public abstract class ReflectType implements TypeModel {
    public static final ReflectType create(Type type) {
        if (type == null) {
            Checks.throwNullParameter("type");
            throw null;
        }
        boolean isClass = type instanceof Class;
        // Primitive classes such as int.class are tested first, before any array test.
        if (isClass && ((Class)type).isPrimitive()) {
            return new ReflectClassType((Class)type);
        }
        // Generic arrays and array classes such as String[].class become ArrayReflectType,
        // wildcards WildcardReflectType, and everything else, such as String.class or a
        // parameterized type, ClassifierReflectType.
        return !(type instanceof GenericArrayType) && (!isClass || !((Class)type).isArray()) ? (type instanceof WildcardType ? new WildcardReflectType((WildcardType)type) : new ClassifierReflectType(type)) : new ArrayReflectType(type);
    }

    public abstract Type getType();

    @Override
    public boolean equals(Object o) {
        return o instanceof ReflectType && Checks.areEqual(this.getType(), ((ReflectType)o).getType());
    }

    @Override
    public int hashCode() {
        return this.getType().hashCode();
    }

    @Override
    public String toString() {
        return this.getClass().getName() + ": " + this.getType();
    }


}
