package state;

/**
 * An entry that the filters' listeners are told about.
 */
public interface Entry {
}
