package ralrito;

import x2.c_2;

public final class NoOpConsumer implements c_2 {

	public static final NoOpConsumer INSTANCE;

	private NoOpConsumer() {
		super();
	}

	@Override
	public final void accept(Object value) {
		// A non-Boolean value throws on the cast; otherwise the value is ignored.
		Boolean loaded = (Boolean) value;
	}

	static {
		NoOpConsumer instance = new NoOpConsumer();
		INSTANCE = instance;
	}
}
