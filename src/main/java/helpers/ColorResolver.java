package helpers;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.AttrRes;

/**
 * Colours that the current theme gives through attributes.
 */
public final class ColorResolver {

    /**
     * The colour the context's theme sets for the attribute.
     */
    public static int resolveColor(Context context, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
