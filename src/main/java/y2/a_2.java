package y2;

import disposables.Disposable;

/**
 * Holds disposables: a = delete (remove without disposing), b = remove and dispose, c = add.
 */
public interface a_2 {
    boolean a(Disposable disposable);

    boolean b(Disposable disposable);

    boolean c(Disposable disposable);
}
