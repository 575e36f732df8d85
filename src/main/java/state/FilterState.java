package state;

import java.util.ArrayList;
import java.util.List;

/**
 * The positions that the filters test, against current values and bounds that the implementation
 * supplies; listeners added here are told of each new entry.
 */
public abstract class FilterState implements Entry {
    public int forwardPos;
    public int forwardIndex;
    public int backPos;
    public int backIndex;
    public final List<Listener> listeners = new ArrayList<>();

    public abstract int forwardCurrent();

    public abstract int forwardBound();

    public abstract int backCurrent();

    public abstract int backwardBound();
}
