package model;

import java.util.Collection;

import functional.Function;

import names.QualifiedName;
import names.SimpleName;

/**
 * A package with its annotations, sub-packages, fragments and member classes.
 */
public interface PackageModel {
    AnnotationModel findAnnotation(QualifiedName fqName);

    boolean isEmpty();

    Collection<PackageModel> getSubPackages();

    Collection getFragments();

    Collection<ClassModel> getMembers(Function<? super SimpleName, Boolean> nameFilter);

    QualifiedName getFqName();
}
