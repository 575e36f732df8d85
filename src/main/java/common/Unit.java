package common;

/**
 * The type of a result that carries no value.
 */
public final class Unit {
    private Unit() {
    }
}
