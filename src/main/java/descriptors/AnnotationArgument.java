/*
 * Wraps one named annotation element value in a model object, picking the subclass from the
 * value's runtime type.
 */
package descriptors;

import java.lang.annotation.Annotation;

import checks.Checks;

import model.AnnotationArgumentModel;

import names.SimpleName;

public abstract class AnnotationArgument implements AnnotationArgumentModel {
    public final SimpleName name;

    /**
     * Tests run in order enum, annotation, object array, Class, then anything else as a constant,
     * so a String[] becomes an ArrayValue, while an int[] is not an Object[] and falls through to
     * ConstantValue.
     */
    public static final AnnotationArgument create(Object value, SimpleName name) {
        if (value == null) {
            Checks.throwNullParameter("value");
            throw null;
        }

        Class valueClass = value.getClass();

        if(ReflectUtils.isEnumClass(valueClass))
            return new EnumValue(name, (Enum)value);
        else if(value instanceof Annotation)
            return  new AnnotationValue(name,(Annotation)value);
        else if(value instanceof Object[])
            return new ArrayValue(name, (Object[])value);
        else
            return value instanceof Class ? new ClassValue(name, (Class)value) : new ConstantValue(name, value);
    }

    public AnnotationArgument(SimpleName name) {
        this.name = name;
    }


    @Override
    public SimpleName getName() {
        return this.name;
    }
}
