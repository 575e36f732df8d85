/*
 * Placer whose addView attaches the view through addDisappearingView with no index, which puts it
 * after the existing children.
 */
package app.layout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DisappearingAppender extends BaseViewPlacer {
    public DisappearingAppender(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
    }

    @Override
    public void addView(View view) {
        layoutManager.addDisappearingView(view);
    }
}
