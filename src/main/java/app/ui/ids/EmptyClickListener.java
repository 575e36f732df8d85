/*
 * Click listener that ignores every click. Its constructor accepts a host and discards it.
 */
package app.ui.ids;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(ListenerHost host) {
    }

    @Override
    public void onClick(View view) {
        // Nothing to do
    }
}
