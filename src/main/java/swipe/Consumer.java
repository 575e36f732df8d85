package swipe;

/**
 * Callback that takes one value and returns nothing.
 */
public interface Consumer<E> {
    void accept(E e);
}
