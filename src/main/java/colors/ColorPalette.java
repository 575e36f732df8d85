package colors;

import java.util.Random;

/**
 * Colours for letter avatars. MATERIAL holds mid-tone material colours that white letters stay
 * readable on.
 */
public final class ColorPalette {
    public static final ColorPalette MATERIAL = new ColorPalette(
            0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6,
            0xff4fc3f7, 0xff4dd0e1, 0xff4db6ac, 0xff81c784, 0xffaed581, 0xffff8a65,
            0xffd4e157, 0xffffd54f, 0xffffb74d, 0xffa1887f, 0xff90a4ae);

    public final int[] colors;
    private final Random random = new Random();

    public ColorPalette(int... colors) {
        this.colors = colors;
    }

    public int randomColor() {
        return colors[random.nextInt(colors.length)];
    }
}
