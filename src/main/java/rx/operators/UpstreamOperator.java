package rx.operators;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Base for operators that wrap one source; subclasses subscribe to upstream from subscribeActual.
 */
public abstract class UpstreamOperator<T, R> extends Observable<R> {
    public final ObservableSource<T> upstream;

    public UpstreamOperator(ObservableSource<T> upstream) {
        this.upstream = upstream;
    }

}
