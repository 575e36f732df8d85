/*
 * Placer whose addView attaches the view with the plain addView at child index 0, before the
 * existing children.
 */
package app.layout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewPrepender extends BaseViewPlacer implements ViewPlacer {

    public ViewPrepender(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
    }

    @Override
    public void addView(View view) {
        layoutManager.addView(view, 0);
    }
}
