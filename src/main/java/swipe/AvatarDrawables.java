/*
 * Builds round letter avatars: the first character of the text, or of the fallback when the text
 * is missing, upper-cased and drawn on an oval of the given color. The overload that takes a mask
 * fills in defaults before calling the three-argument version, and the two-argument one goes
 * through it.
 */
package swipe;

import android.graphics.drawable.shapes.OvalShape;

import java.util.Locale;

import colors.ColorPalette;

import letters.LetterDrawable;

import checks.Checks;

/**
 * Wrapper for `LetterDrawable` that holds
 * commonly used avatar decorations.
 */
public final class AvatarDrawables {
    /**
     * Create text avatar
     *
     * @return newly created drawable
     */
    public static final LetterDrawable createAvatar(String text, String fallback, int color){
        // An empty or null text is replaced by the fallback; if that is null too, the drawable
        // gets no text.
        if (text == null || Checks.areEqual(text, "")) {
            text = fallback;
        }
        LetterDrawable.ShapeBuilder shapeBuilder = LetterDrawable.builder();
        String initial;
        if (text != null) {
            String first = text.substring(0, 1);
            Checks.checkNotNull(first, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            Locale locale = Locale.getDefault();
            Checks.checkNotNull(locale, "Locale.getDefault()");
            // Case follows the device's default locale, e.g. "mail" gives "M".
            initial = first.toUpperCase(locale);
            Checks.checkNotNull(initial, "(this as java.lang.String).toUpperCase(locale)");
        } else {
            initial = null;
        }
        // The builder from LetterDrawable.builder() is cast to Builder so its fields can be set
        // directly before construction.
        LetterDrawable.Builder builder = (LetterDrawable.Builder) shapeBuilder;
        builder.shape = new OvalShape();
        builder.color = color;
        builder.text = initial;
        LetterDrawable drawable = new LetterDrawable(builder, null);
        Checks.checkNotNull(drawable, "TextDrawable.builder()\n \u2026                   color)");
        return drawable;
    }

    /**
     * Create text avatar
     *
     * @return newly created drawable
     */
    public static LetterDrawable createAvatar(String text, String fallback, int color, int mask){
        // Bits of mask pick defaults: 2 for the fallback text, 4 for the color
        if ((mask & (2)) != 0) {
            // With mask 6 both the fallback and the color are overridden; with mask 0 both pass
            // through unchanged.
            fallback = ("A");
        }

        if ((mask & (4)) != 0) {
            ColorPalette palette = ColorPalette.MATERIAL;
            Checks.checkNotNull(palette, "ColorGenerator.MATERIAL");
            color = palette.randomColor();
        }

        return createAvatar(text, fallback, color);
    }

    /**
     * Create text avatar
     *
     * @return newly created drawable
     */
    public static final LetterDrawable createAvatar(String text, String fallback){
        // Mask 4 keeps the given fallback but picks a random palette color, so the 0 passed for
        // color is never used.
        return createAvatar(text, fallback, 0, 4);
    }
}
