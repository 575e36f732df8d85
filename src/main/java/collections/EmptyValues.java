package collections;

import java.util.Collections;
import java.util.List;

/**
 * Shared empty values; the list is raw so it fits any element type.
 */
public final class EmptyValues {
    public static final List LIST = Collections.EMPTY_LIST;

    private EmptyValues() {
    }
}
