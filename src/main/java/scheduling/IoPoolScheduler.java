package scheduling;

import io.reactivex.internal.schedulers.IoScheduler;

import reactive.TaskScheduler;

/**
 * Runs work on a cached pool of threads for blocking work.
 */
public final class IoPoolScheduler extends TaskScheduler {
    public IoPoolScheduler() {
        super(new IoScheduler());
    }
}
