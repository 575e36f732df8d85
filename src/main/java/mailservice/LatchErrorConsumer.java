package mailservice;

import java.util.concurrent.CountDownLatch;

import io.reactivex.functions.Consumer;

/**
 * Releases the waiting worker when the stream fails.
 */
public class LatchErrorConsumer implements Consumer<Throwable> {
    public final CountDownLatch latch;

    public LatchErrorConsumer(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void accept(Throwable error) {
        latch.countDown();
    }
}
