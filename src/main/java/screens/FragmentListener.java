package screens;

/**
 * The host a mail list is handed; the lists keep it and call nothing on it.
 */
public interface FragmentListener {
}
