package scheduling;

/**
 * Factory of the scheduler thread pools; INSTANCE is read so that the class is initialized.
 */
public final class PoolFactory {
    public static final PoolFactory INSTANCE = new PoolFactory();

    private PoolFactory() {
    }
}
