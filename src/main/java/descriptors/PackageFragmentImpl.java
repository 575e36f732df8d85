/*
 * Models a package known only by its qualified name and holding nothing: annotation lookup gives
 * null, and every member, subpackage and fragment query gives an empty list. Two fragments are
 * equal when their qualified names are equal, and the hash comes from that name too.
 */
package descriptors;

import java.util.Collection;

import collections.EmptyValues;

import functional.Function;

import checks.Checks;

import model.AnnotationModel;
import model.ClassModel;
import model.PackageModel;

import names.QualifiedName;
import names.SimpleName;

public final class PackageFragmentImpl extends DescriptorBase implements PackageModel {
    public final QualifiedName fqName;

    public PackageFragmentImpl(QualifiedName fqName) {
        if (fqName == null) {
            Checks.throwNullParameter("fqName");
            throw null;
        }
        this.fqName = fqName;
    }

    @Override
    public AnnotationModel findAnnotation(QualifiedName fqName) {
        // The name must still be non-null even though no lookup is done.
        if (fqName == null) {
            Checks.throwNullParameter("fqName");
            throw null;
        }

        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PackageFragmentImpl && Checks.areEqual(this.fqName, ((PackageFragmentImpl)o).fqName);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public int hashCode() {
        return this.fqName.hashCode();
    }


    @Override
    public Collection<PackageModel> getSubPackages() {
        return EmptyValues.LIST;
    }

    @Override
    public Collection getFragments() {
        return EmptyValues.LIST;
    }

    @Override
    public String toString() {
        // Output is this class's full name, a colon and a space, then the qualified name's own
        // text.
        return PackageFragmentImpl.class.getName() + ": " + this.fqName;
    }

    @Override
    public Collection<ClassModel> getMembers(Function<? super SimpleName, Boolean> nameFilter) {
        // The filter is checked for null but never called, since the result is empty either way.
        if (nameFilter == null) {
            Checks.throwNullParameter("nameFilter");
            throw null;
        }

        return EmptyValues.LIST;
    }

    @Override
    public QualifiedName getFqName() {
        return this.fqName;
    }
}
