package c4;

/**
 * The type of the value a SwitchingProvider hands out.
 */
public interface i0_2 {
}
