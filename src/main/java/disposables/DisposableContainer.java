package disposables;

/**
 * Holds disposables: delete removes without disposing, remove removes and disposes.
 */
public interface DisposableContainer {
    boolean delete(Disposable disposable);

    boolean remove(Disposable disposable);

    boolean add(Disposable disposable);
}
