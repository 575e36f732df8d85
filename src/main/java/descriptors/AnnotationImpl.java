/*
 * Exposes a runtime annotation as an annotation model, reading its type and element values through
 * reflection. Each element method of the annotation type is invoked on the instance, and
 * AnnotationArgument.create turns its result into an argument named after the method. Equality and
 * hashing both go through the wrapped annotation, so wrappers of equal annotations match and hash
 * alike.
 */
package descriptors;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import util.AndroidUtils;

import checks.Checks;

import model.AnnotationArgumentModel;
import model.AnnotationModel;
import model.ClassModel;

import names.ClassIdentifier;
import names.SimpleName;

public final class AnnotationImpl extends DescriptorBase implements AnnotationModel {
    public final Annotation annotation;

    public AnnotationImpl(Annotation annotation) {
        if (annotation == null) {
            Checks.throwNullParameter("annotation");
            throw null;
        }

        this.annotation = annotation;
    }

    @Override
    public ClassModel getAnnotationClass() {
        // A fresh ClassReference is built on every call; nothing is cached.
        return new ClassReference(AndroidUtils.getJavaClass(AndroidUtils.getAnnotationClass(this.annotation)));
    }

    @Override
    public Collection<AnnotationArgumentModel> getAllValueArguments() {
        try {
            // An annotation type declares one method per element, so each declared method here
            // stands for one argument.
            Method[] declaredMethods = AndroidUtils.getJavaClass(AndroidUtils.getAnnotationClass(this.annotation)).getDeclaredMethods();
            Checks.checkNotNull(declaredMethods, "annotation.annotationClass.java.declaredMethods");

            List<AnnotationArgumentModel> arguments = new ArrayList<>(declaredMethods.length);

            int count = declaredMethods.length;

            for (int i = 0; i < count; ++i) {
                Method method = declaredMethods[i];
                // Invoking an element method with no arguments returns that element's value,
                // including a default when none was given.
                Object value = method.invoke(this.annotation);
                Checks.checkNotNull(value, "method.invoke(annotation)");
                Checks.checkNotNull(method, "method");
                arguments.add(AnnotationArgument.create(value, SimpleName.identifier(method.getName())));
            }
            return arguments;
        } catch (Throwable thrown) {
            // Because sneakyThrow is declared to return RuntimeException, this line can be written
            // as a throw, so the compiler sees the method end here.
            throw sneakyThrow(thrown);
        }
    }


    @Override
    public ClassIdentifier getClassId() {
        return ReflectUtils.getClassId(AndroidUtils.getJavaClass(AndroidUtils.getAnnotationClass(this.annotation)));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AnnotationImpl && Checks.areEqual(this.annotation, ((AnnotationImpl)o).annotation);
    }

    @Override
    public int hashCode() {
        return this.annotation.hashCode();
    }

    @Override
    public boolean isInternal() {
        return false;
    }

    @Override
    public String toString() {
        return AnnotationImpl.class.getName() + ": " + this.annotation;
    }

    // Rethrows reflection's checked exceptions unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
