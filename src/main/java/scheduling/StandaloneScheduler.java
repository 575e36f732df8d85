package scheduling;

import io.reactivex.internal.schedulers.NewThreadScheduler;

import reactive.TaskScheduler;

/**
 * Runs work on a new thread for each worker.
 */
public final class StandaloneScheduler extends TaskScheduler {
    public StandaloneScheduler() {
        super(new NewThreadScheduler());
    }
}
