package rx.operators;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.observers.SerializedObserver;

import java.util.concurrent.TimeUnit;

/**
 * Shifts every signal by the same delay on a single scheduler worker.
 */
public final class ObservableDelay<T> extends UpstreamOperator<T, T> {

    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final boolean delayError;

    public ObservableDelay(ObservableSource<T> source, long delay, TimeUnit unit, Scheduler scheduler, boolean delayError) {
        super(source);
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        // When errors are not delayed, onError is scheduled with no delay and can run ahead of
        // items still waiting. In that mode the observer is wrapped in SerializedObserver.
        Observer<? super T> obs = delayError ? observer : new SerializedObserver<>(observer);
        // Each subscription gets its own worker. It is disposed after the terminal signal is
        // delivered or when the subscription is disposed.
        Scheduler.Worker w = scheduler.createWorker();

        upstream.subscribe(new DelayObserver<>(obs, delay, unit, w, delayError));
    }

    public static final class DelayObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;
        public final long delay;
        public final TimeUnit unit;
        public final Scheduler.Worker worker;
        public final boolean delayError;

        public Disposable upstream;

        public DelayObserver(Observer<? super T> actual, long delay, TimeUnit unit, Scheduler.Worker worker, boolean delayError) {
            this.downstream = actual;
            this.delay = delay;
            this.unit = unit;
            this.worker = worker;
            this.delayError = delayError;
        }

        @Override
        public void onError(Throwable t) {
            // With delayError the error waits the full delay behind earlier items; otherwise it is
            // scheduled at once.
            worker.schedule(new DelayOnError(t), delayError ? delay : 0, unit);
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
            // Completion keeps the full delay, so it arrives after every item scheduled before it.
            worker.schedule(new DelayOnComplete(), delay, unit);
        }

        @Override
        public void onNext(T t) {
            worker.schedule(new DelayOnNext(t), delay, unit);
        }

        /**
         * Cancels the source and drops every delayed signal still pending.
         */
        @Override
        public void dispose() {
            upstream.dispose();
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            // Reports disposed once the worker is, which also happens after a terminal signal has
            // run.
            return worker.isDisposed();
        }

        public final class DelayOnNext implements Runnable {
            public final T item;

            public DelayOnNext(T item) {
                this.item = item;
            }

            @Override
            public void run() {
                downstream.onNext(item);
            }
        }

        public final class DelayOnError implements Runnable {
            public final Throwable throwable;

            public DelayOnError(Throwable throwable) {
                this.throwable = throwable;
            }

            @Override
            public void run() {
                try {
                    downstream.onError(throwable);
                } finally {
                    // Disposing in finally drops any pending tasks even if the observer throws.
                    worker.dispose();
                }
            }
        }

        public final class DelayOnComplete implements Runnable {
            @Override
            public void run() {
                try {
                    downstream.onComplete();
                } finally {
                    worker.dispose();
                }
            }
        }
    }
}
