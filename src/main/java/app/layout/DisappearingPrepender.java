/*
 * Placer whose addView attaches the view as a disappearing view at child index 0, before all
 * existing children.
 */
package app.layout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DisappearingPrepender extends BaseViewPlacer {
    public DisappearingPrepender(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
    }

    @Override
    public void addView(View view) {
        layoutManager.addDisappearingView(view, 0);
    }
}
