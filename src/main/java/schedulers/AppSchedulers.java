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

/**
 * Sets up shared schedulers once, in the static block, when the class is first used.
 */
public final class AppSchedulers {
    public final static TaskScheduler ioScheduler;
    public final static TaskScheduler computationScheduler;

    /**
     * Holder classes delay creating each scheduler until the holder is first read.
     */
    public static final class IoHolder {
        public final static TaskScheduler SCHEDULER = new IoPoolScheduler();
    }

    public static final class ComputationHolder {
        public final static TaskScheduler SCHEDULER = new StandaloneScheduler();
    }

    public static final class SingleHolder {
        public final static TaskScheduler SCHEDULER = new SingleThreadScheduler();
    }

    public static final class IoCallable implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() throws Exception {
            return IoHolder.SCHEDULER;
        }
    }

    public static final class ComputationCallable implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() throws Exception {
            // Reads ComputationSourceHolder; ComputationHolder is a separate StandaloneScheduler.
            return ComputationSourceHolder.SCHEDULER;
        }
    }

    public static final class ComputationSourceHolder {
        public final static TaskScheduler SCHEDULER = new ComputationPoolScheduler();
    }

    public static final class SingleCallable implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() throws Exception {
            return SingleHolder.SCHEDULER;
        }
    }

    static {


        // Setup order is single, then computation, then io.
        Callable<TaskScheduler> callable = new SingleCallable();
        ObjectChecks.requireNonNull(callable, "Scheduler Callable can't be null");
        // The result is not kept; only computationScheduler and ioScheduler are stored.
        AndroidUtils.initScheduler(callable);

        Callable<TaskScheduler> callable1 = new ComputationCallable();
        ObjectChecks.requireNonNull(callable1, "Scheduler Callable can't be null");
        computationScheduler = AndroidUtils.initScheduler(callable1);

        Callable<TaskScheduler> callable2 = new IoCallable();
        ObjectChecks.requireNonNull(callable2, "Scheduler Callable can't be null");
        ioScheduler = AndroidUtils.initScheduler(callable2);

        // Read only so that the class gets initialized
        PoolFactory schedulerPoolFactory = PoolFactory.INSTANCE;

        try {
            // Reading ComputationHolder.SCHEDULER forces its creation during class initialization.
            ObjectChecks.requireNonNull(ComputationHolder.SCHEDULER, "Scheduler Callable result can't be null");
        } catch (Throwable error) {
            // Any failure there is rethrown wrapped, which fails loading of this class.
            throw ThrowableWrapper.wrap(error);
        }
    }
}
