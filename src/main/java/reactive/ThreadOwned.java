/*
 * Pairs a value with the thread that ran its constructor.
 */
package reactive;

public class ThreadOwned<T> {

    public final Thread owner;
    public final T value;

    public ThreadOwned(T value) {
        this.value = value;
        owner = Thread.currentThread();
    }
}
