/*
 * Model element that exposes an integer flags value.
 */
package descriptors;

import model.ModelElement;

public interface FlaggedElement extends ModelElement {
    public int getFlags();
}
