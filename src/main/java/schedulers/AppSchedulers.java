/*
 * Sets up the app's shared task schedulers once, in the static initializer. Each scheduler lives
 * in its own holder class, which the JVM initializes, and so builds the scheduler, on the first
 * read of its SCHEDULER field. The single, computation and I/O schedulers are handed to
 * AndroidUtils.initScheduler through callables, and the computation and I/O results are kept in
 * the two static fields.
 */
package schedulers;

import util.AndroidUtils;

import errors.ThrowableWrapper;

import objects.ObjectChecks;

import reactive.TaskScheduler;

import scheduling.ComputationPoolScheduler;
import scheduling.IoPoolScheduler;
import scheduling.PoolFactory;
import scheduling.SingleThreadScheduler;
import scheduling.StandaloneScheduler;

import java.util.concurrent.Callable;

public final class AppSchedulers {
    public final static TaskScheduler ioScheduler;
    public final static TaskScheduler computationScheduler;

    public static final class IoHolder {
        public final static TaskScheduler SCHEDULER = new IoPoolScheduler();
    }

    public static final class NewThreadHolder {
        public final static TaskScheduler SCHEDULER = new StandaloneScheduler();
    }

    public static final class SingleHolder {
        public final static TaskScheduler SCHEDULER = new SingleThreadScheduler();
    }

    /**
     * Returning the holder's field from call() defers building the I/O pool until the callable is
     * first invoked.
     */
    public static final class IoCallable implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() throws Exception {
            return IoHolder.SCHEDULER;
        }
    }

    public static final class ComputationCallable implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() throws Exception {
            // Reads ComputationHolder; NewThreadHolder is a separate StandaloneScheduler.
            return ComputationHolder.SCHEDULER;
        }
    }

    public static final class ComputationHolder {
        public final static TaskScheduler SCHEDULER = new ComputationPoolScheduler();
    }

    public static final class SingleCallable implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() throws Exception {
            return SingleHolder.SCHEDULER;
        }
    }

    static {


        Callable<TaskScheduler> singleCallable = new SingleCallable();
        // Each callable is checked for null before it is handed over, with the same message for
        // all three.
        ObjectChecks.requireNonNull(singleCallable, "Scheduler Callable can't be null");
        AndroidUtils.initScheduler(singleCallable);

        Callable<TaskScheduler> computationCallable = new ComputationCallable();
        ObjectChecks.requireNonNull(computationCallable, "Scheduler Callable can't be null");
        computationScheduler = AndroidUtils.initScheduler(computationCallable);

        Callable<TaskScheduler> ioCallable = new IoCallable();
        ObjectChecks.requireNonNull(ioCallable, "Scheduler Callable can't be null");
        ioScheduler = AndroidUtils.initScheduler(ioCallable);

        // Read only so that the class gets initialized
        PoolFactory schedulerPoolFactory = PoolFactory.INSTANCE;

        try {
            // Reading NewThreadHolder.SCHEDULER forces its creation during class initialization.
            ObjectChecks.requireNonNull(NewThreadHolder.SCHEDULER, "Scheduler Callable result can't be null");
        } catch (Throwable error) {
            // Any failure while creating the standalone scheduler is wrapped and rethrown, so
            // initialization of AppSchedulers itself fails.
            throw ThrowableWrapper.wrap(error);
        }
    }
}
