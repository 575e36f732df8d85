package state;

/**
 * Told of each entry added while a filter chain is in use.
 */
public interface Listener {
    void onEntryAdded(Entry entry);
}
