/*
 * ArrayList of Address that also serves as an AddressList. Its lookup and removal overrides return
 * not-found (false or -1) for any argument that is not an Address, without calling ArrayList, and
 * size simply delegates.
 */
package app.mail.convert;

import java.util.ArrayList;

public final class RecipientList extends ArrayList<Address> implements AddressList {

    public RecipientList(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public final boolean contains(Object o) {
        // A null argument fails instanceof, so it also gets false here, even if the list holds
        // null elements.
        if (o instanceof Address) {
            return super.contains(o);
        }

        return false;
    }

    @Override
    public final int indexOf(Object o) {
        if (o instanceof Address) {
            return super.indexOf(o);
        }

        return -1;
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (o instanceof Address) {
            return super.lastIndexOf(o);
        }

        return -1;
    }

    @Override
    public final boolean remove(Object o) {
        if (o instanceof Address) {
            return super.remove(o);
        }

        return false;
    }

    @Override
    public final int size() {
        return super.size();
    }
}
