/*
 * Singleton consumer that casts each value to Boolean and otherwise does nothing; a non-Boolean
 * value throws ClassCastException.
 */
package detailpresenter;

import io.reactivex.functions.Consumer;

public final class NoOpConsumer implements Consumer {

	public static final NoOpConsumer INSTANCE;

	private NoOpConsumer() {
		super();
	}

	@Override
	public final void accept(Object value) {
		Boolean loaded = (Boolean) value;
	}

	static {
		INSTANCE = new NoOpConsumer();
	}
}
