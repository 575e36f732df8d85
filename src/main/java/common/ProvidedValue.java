package common;

/**
 * The type of the value a SwitchingProvider hands out.
 */
public interface ProvidedValue {
}
