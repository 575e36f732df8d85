package mailservice;

import java.util.concurrent.CountDownLatch;

import io.reactivex.functions.Action;

/**
 * Releases the waiting worker when the stream completes, also when it brought nothing.
 */
public class LatchObserver implements Action {
    public final CountDownLatch latch;

    public LatchObserver(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void run() {
        latch.countDown();
    }
}
