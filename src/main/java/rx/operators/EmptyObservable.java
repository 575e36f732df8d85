package rx.operators;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.fuseable.ScalarCallable;

/**
 * Completes at once without items. As a ScalarCallable, a null from call() marks it empty, so
 * fusing operators can skip subscribing.
 */
public final class EmptyObservable extends Observable<Object>
        implements ScalarCallable<Object> {
    public static final Observable<Object> EMPTY = new EmptyObservable();

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        observer.onSubscribe(EmptyDisposable.INSTANCE);

        observer.onComplete();
    }

    @Override
    public Object call() {
        return null;
    }
}
