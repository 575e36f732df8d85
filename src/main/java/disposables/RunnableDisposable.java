/*
 * Wraps a Runnable in an atomic reference so disposing runs it at most once across threads; a null
 * reference means disposed.
 */
package disposables;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class RunnableDisposable extends AtomicReference implements Disposable {
    public RunnableDisposable(Runnable runnable) {
        super(runnable);
        ObjectHelper.requireNonNull(runnable, "value is null");
    }

    @Override
    public final void dispose() {
        Runnable runnable;
        // get() skips the swap once disposed. Only the caller whose getAndSet(null) receives the
        // Runnable runs it.
        if (get() != null && (runnable = (Runnable) getAndSet(null)) != null) {
            runnable.run();
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }

    @Override
    public String toString() {
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
