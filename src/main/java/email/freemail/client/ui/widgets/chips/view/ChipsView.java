/*
 * Builds a height-limited scrolling holder for chips: a vertical LinearLayout whose first child is
 * a RecyclerView laid out by ChipsLayoutManager. The adapter calls the three empty hook methods on
 * each add, remove and click, and subclasses such as ChipsInput react by overriding them. The
 * letter tile provider is shared with the adapter for chips that have neither an icon nor a uri.
 */
package email.freemail.client.ui.widgets.chips.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

import java.util.List;

import app.ui.display.LetterTileProvider;

import chips.ChipItem;

import email.freemail.client.ui.widgets.chips.view.views.ScrollViewMaxHeight;

/**
 * Read-only row of chips (title and avatar), wrapping onto new lines; it scrolls past its maximum
 * height.
 */
public class ChipsView extends ScrollViewMaxHeight {
    public ChipsAdapter chipsAdapter;
    public RecyclerView chipsRecycler;
    public LinearLayout container;
    public LetterTileProvider letterTileProvider;

    public ChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        chipsRecycler = new RecyclerView(context);
        chipsRecycler.setLayoutManager(new ChipsLayoutManager(context));
        // Nested scrolling is turned off so that scrolling is left to the outer scroll view
        // instead of the recycler.
        chipsRecycler.setNestedScrollingEnabled(false);
        // This is set before setAdapter, because the adapter's binder reads it for chips that have
        // neither an icon nor a uri.
        letterTileProvider = new LetterTileProvider(context);
        chipsAdapter = new ChipsAdapter(this);
        chipsRecycler.setAdapter(chipsAdapter);
        container.addView(chipsRecycler, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The chips in the order they were added, the very objects passed to addChip.
     */
    public List<ChipItem> getSelectedChipList() {
        // This is the adapter's own list, not a copy, so it reflects later adds and removes.
        return chipsAdapter.chips;
    }

    public void onChipAdded(ChipItem chip) {
    }

    public void onChipRemoved(ChipItem chip) {
    }

    public void onChipClicked(View chipView, ChipItem chip) {
    }
}
