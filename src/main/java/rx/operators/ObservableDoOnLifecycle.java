package rx.operators;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.DisposableLambdaObserver;

/**
 * Runs onSubscribe when the subscription starts and onDispose when downstream disposes.
 * DisposableLambdaObserver invokes both.
 */
public final class ObservableDoOnLifecycle<T> extends UpstreamOperator<T, T> {

    public final Consumer<? super Disposable> onSubscribe;
    public final Action onDispose;

    public ObservableDoOnLifecycle(Observable<T> upstream, Consumer<? super Disposable> onSubscribe, Action onDispose) {
        super(upstream);
        this.onSubscribe = onSubscribe;
        this.onDispose = onDispose;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        upstream.subscribe(new DisposableLambdaObserver<>(observer, onSubscribe, onDispose));
    }
}
