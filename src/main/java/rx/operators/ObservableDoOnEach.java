package rx.operators;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;

import util.AndroidUtils;

/**
 * Runs each side-effect callback before its signal is passed on, and runs onAfterTerminate after a
 * terminal signal.
 */
public final class ObservableDoOnEach<T> extends UpstreamOperator<T, T> {

    public final Consumer<? super T> onNext;
    public final Consumer<? super Throwable> onError;
    public final Action onComplete;
    public final Action onAfterTerminate;

    public ObservableDoOnEach(ObservableSource<T> source,
                              Consumer<? super T> onNext,
                              Consumer<? super Throwable> onError,
                              Action onComplete,
                              Action onAfterTerminate) {
        super(source);

        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        upstream.subscribe(new DoOnEachObserver<>(observer, onNext, onError, onComplete, onAfterTerminate));
    }

    public static final class DoOnEachObserver<T> implements Observer<T>, Disposable {

        public final Observer<? super T> downstream;

        public final Consumer<? super T> onNext;
        public final Consumer<? super Throwable> onError;
        public final Action onComplete;
        public final Action onAfterTerminate;

        public Disposable upstream;

        /**
         * Set once a terminal signal is handled. Later items and completions are ignored, and
         * later errors go to the global handler.
         */
        public boolean done;

        public DoOnEachObserver(Observer<? super T> actual,
                                Consumer<? super T> onNext,
                                Consumer<? super Throwable> onError,
                                Action onComplete,
                                Action onAfterTerminate) {
            this.downstream = actual;
            this.onNext = onNext;
            this.onError = onError;
            this.onComplete = onComplete;
            this.onAfterTerminate = onAfterTerminate;
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                AndroidUtils.onError(t);
                return;
            }
            done = true;

            try {
                onError.accept(t);
            } catch (Throwable e) {
                AndroidUtils.throwIfFatal(e);
                // A failing onError callback is combined with the original error so neither is
                // lost.
                t = new CompositeException(t, e);
            }

            downstream.onError(t);

            // Runs after downstream has the error. A failure here goes to the global handler,
            // since the stream has already ended.
            try {
                onAfterTerminate.run();
            } catch (Throwable e) {
                AndroidUtils.throwIfFatal(e);
                AndroidUtils.onError(e);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            // done is set only after the callback succeeds, so a failing onComplete callback can
            // still become onError.
            try {
                onComplete.run();
            } catch (Throwable e) {
                AndroidUtils.throwIfFatal(e);
                onError(e);
                return;
            }
            done = true;

            downstream.onComplete();

            try {
                onAfterTerminate.run();
            } catch (Throwable e) {
                AndroidUtils.throwIfFatal(e);
                AndroidUtils.onError(e);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            try {
                onNext.accept(t);
            } catch (Throwable e) {
                AndroidUtils.throwIfFatal(e);
                // A failing onNext callback cancels the source before the error is sent, and that
                // item is not passed on.
                upstream.dispose();
                onError(e);
                return;
            }

            downstream.onNext(t);
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
