package callable;

/**
 * Holds Key, a type token: an anonymous subclass records its type argument in its generic
 * superclass.
 */
public final class CallableData {

    private CallableData() {
    }

    public static class Key<T> {
    }
}
