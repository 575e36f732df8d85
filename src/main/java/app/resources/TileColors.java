package app.resources;

/**
 * Array resource id of the colors used by the letter tile provider.
 */
public final class TileColors {
    public static final int letter_tile_colors;

    static {
        // Assigned in a static block rather than inline, so this is not a compile-time constant
        // and is not copied into classes that read it.
        letter_tile_colors = 0x7f030000;
    }
}
