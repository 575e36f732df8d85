/*
 * Placer whose addView attaches the view with the layout manager's plain addView, after the
 * existing children.
 */
package app.layout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewAppender extends BaseViewPlacer implements ViewPlacer {

    public ViewAppender(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
    }

    @Override
    public void addView(View view) {
        layoutManager.addView(view);
    }
}
