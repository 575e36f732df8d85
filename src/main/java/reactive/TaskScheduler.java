package reactive;

import io.reactivex.Scheduler;

/**
 * A Scheduler whose workers come from the RxJava scheduler it wraps.
 */
public abstract class TaskScheduler extends Scheduler {
    public final Scheduler delegate;

    public TaskScheduler(Scheduler delegate) {
        this.delegate = delegate;
    }

    @Override
    public Worker createWorker() {
        return delegate.createWorker();
    }
}
