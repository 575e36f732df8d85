package model;

import names.SimpleName;

/**
 * One named element value of an annotation.
 */
public interface AnnotationArgumentModel {
    SimpleName getName();
}
