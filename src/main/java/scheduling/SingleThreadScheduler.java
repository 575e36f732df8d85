package scheduling;

import io.reactivex.internal.schedulers.SingleScheduler;

import reactive.TaskScheduler;

/**
 * Runs work on one shared background thread.
 */
public final class SingleThreadScheduler extends TaskScheduler {
    public SingleThreadScheduler() {
        super(new SingleScheduler());
    }
}
