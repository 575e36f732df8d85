package fonts;

import android.content.Context;
import android.content.ContextWrapper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * An activity's base context with ViewPump's inflater, so the fonts set up in MyApplication
 * apply to its views. The second argument is not used.
 */
public class FontContextWrapper extends ContextWrapper {
    public FontContextWrapper(Context base, Object unused) {
        super(ViewPumpContextWrapper.wrap(base));
    }
}
