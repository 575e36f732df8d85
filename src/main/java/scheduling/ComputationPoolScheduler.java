package scheduling;

import io.reactivex.internal.schedulers.ComputationScheduler;

import reactive.TaskScheduler;

/**
 * Runs work on a fixed pool of one thread per core.
 */
public final class ComputationPoolScheduler extends TaskScheduler {
    public ComputationPoolScheduler() {
        super(new ComputationScheduler());
    }
}
