/*
 * Holds a value that may be null. isEmpty is true exactly when that value is null, so new
 * Optional<>(null) also counts as empty.
 */
package repository;

public final class Optional<M> {

    public final M value;

    public Optional() {
        value = null;
    }

    public Optional(M value) {
        this.value = value;
    }

    public final boolean isEmpty() {
        return value == null;
    }
}
