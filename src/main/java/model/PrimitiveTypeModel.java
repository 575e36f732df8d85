package model;

import builtins.PrimitiveKind;

/**
 * A primitive type; its classifier is the primitive kind, or null for void.
 */
public interface PrimitiveTypeModel extends TypeModel {
    PrimitiveKind getClassifier();
}
