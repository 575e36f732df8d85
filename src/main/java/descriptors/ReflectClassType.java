/*
 * Wraps a Class object as a type model; getClassifier maps it to a primitive kind.
 */
package descriptors;

import java.lang.reflect.Type;

import builtins.PrimitiveKind;

import checks.Checks;

import jvm.JvmPrimitive;

import model.PrimitiveTypeModel;

public final class ReflectClassType extends ReflectType implements PrimitiveTypeModel {
    public final Class<?> reflectType;

    public ReflectClassType(Class<?> reflectType) {


        if (reflectType == null) {
            Checks.throwNullParameter("reflectType");
            throw null;
        }

        this.reflectType = reflectType;

    }

    @Override
    public Type getType() {
        return this.reflectType;
    }

    @Override
    public PrimitiveKind getClassifier() {
        // void has no primitive kind here, so it yields null before any lookup.
        if (Checks.areEqual(this.reflectType, Void.TYPE)) {
            return null;
        }
        // Looks up by class name, e.g. "int" for int.class; the result must be non-null, so the
        // class should be a non-void primitive.
        JvmPrimitive primitive = JvmPrimitive.forName(this.reflectType.getName());
        Checks.checkNotNull(primitive, "JvmPrimitiveType.get(reflectType.name)");
        return primitive.getKind();
    }

}
