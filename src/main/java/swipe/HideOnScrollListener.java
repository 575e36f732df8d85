package swipe;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import email.freemail.client.ui.widgets.ScrollAwareFabBehavior;

public class HideOnScrollListener extends FloatingActionButton.OnVisibilityChangedListener {

    public HideOnScrollListener(ScrollAwareFabBehavior self) {}

    @Override
    public void onHidden(FloatingActionButton fab) {
        super.onHidden(fab);
        // INVISIBLE rather than GONE keeps the button's layout space after it hides.
        fab.setVisibility(View.INVISIBLE);
    }

}
