package model;

import java.util.Collection;

import names.ClassIdentifier;

/**
 * One annotation: its class and its element values.
 */
public interface AnnotationModel {
    ClassModel getAnnotationClass();

    Collection<AnnotationArgumentModel> getAllValueArguments();

    ClassIdentifier getClassId();

    boolean isInternal();
}
