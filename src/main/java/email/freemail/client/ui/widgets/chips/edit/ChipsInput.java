/*
 * Turns the read-only chip row into an editable recipient field by appending an EditorView below
 * the chips. Each text change goes to filter and to textListener. Filtering does nothing until
 * setFilterableList has run. That call attaches a single suggestion list to the activity's content
 * root, and onChipClicked lazily adds a chip detail view there too; both are placed by translation
 * relative to this field. ChipsAdapter reports chip additions and removals through the ChipsView
 * hooks, which keep the suggestion adapter's filtered items in step and then notify every
 * ChipsListener.
 */
package email.freemail.client.ui.widgets.chips.edit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.contacts.ui.ContactSuggestionAdapter;
import app.mail.model.ContactChip;
import app.ui.display.ChipDismissWindowCallback;

import chips.ChipItem;

import editor.EditorView;

import email.freemail.client.R;
import email.freemail.client.ui.widgets.chips.view.ChipsView;
import email.freemail.client.ui.widgets.chips.view.views.DetailedChipView;
import email.freemail.client.ui.widgets.chips.view.views.FilterableListView;

import icons.IconSource;

/**
 * Recipient field: the chips, then a text editor. Typed text goes to textListener and filters the
 * suggestions shown below the field; chip changes go to every entry of chipsListeners.
 */
public class ChipsInput extends ChipsView {

    /**
     * Callbacks for chip changes, where newSize is the chip count after the change; onTextChanged
     * is only ever called on textListener.
     */
    public static interface ChipsListener {
        void onChipAdded(ChipItem chip, int newSize);

        void onChipRemoved(ChipItem chip, int newSize);

        void onTextChanged(CharSequence text);
    }

    /**
     * These listeners hear chip additions and removals; the loops go over a copy, so a listener
     * may add or remove listeners while it is being called.
     */
    public List<ChipsListener> chipsListeners = new ArrayList<>();
    /**
     * The single receiver of typed text; when it is null, text changes only drive filtering.
     */
    public ChipsListener textListener;
    public boolean showAvatar = true;
    public EditorView editor;
    public FilterableListView filterableListView;
    public ContactSuggestionAdapter suggestionAdapter;
    public DetailedChipView detailedChipView;

    public ChipsInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        editor = new EditorView(context);
        editor.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        editor.setBackground(null);
        // container is ChipsView's vertical LinearLayout, so the editor sits below the chip
        // recycler.
        container.addView(editor, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText("") in onChipAdded; blank text then
                // hides the list through filter.
                filter(s.toString());
                if (textListener != null) {
                    textListener.onTextChanged(s.toString());
                }
            }
        });
    }

    /**
     * Unwraps ContextWrapper layers until an Activity turns up; the cast needs the view to have
     * been inflated with an activity context.
     */
    public Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /**
     * (Re)builds the suggestion list from entries, shown over the screen just below this field.
     */
    public void setFilterableList(List<ContactChip> entries) {
        Activity activity = activity();
        ViewGroup root = activity.findViewById(android.R.id.content);
        // The list view, the editor link and the window callback are set up only on the first
        // call; later calls just swap in a new adapter built from the new entries.
        if (filterableListView == null) {
            filterableListView = new FilterableListView(activity);
            root.addView(filterableListView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            filterableListView.chipsView = this;
            editor.suggestionList = filterableListView;
            Window window = activity.getWindow();
            // The instanceof check stops a second field from wrapping the callback again; the
            // existing callback is handed to the wrapper.
            if (!(window.getCallback() instanceof ChipDismissWindowCallback)) {
                window.setCallback(new ChipDismissWindowCallback(window.getCallback(), activity));
            }
        }
        suggestionAdapter = new ContactSuggestionAdapter(activity, filterableListView.mRecyclerView,
                entries, this, null, null);
        filterableListView.adapter = suggestionAdapter;
        filterableListView.mRecyclerView.setAdapter(suggestionAdapter);
    }

    public void filter(String text) {
        // There is nothing to filter before setFilterableList has run.
        if (suggestionAdapter == null) {
            return;
        }
        // Blank or whitespace-only text hides the list without running the filter.
        if (text.trim().isEmpty()) {
            filterableListView.hide();
            return;
        }
        // Android's Filter works asynchronously and calls the lambda with the match count once the
        // results are published.
        suggestionAdapter.getFilter().filter(text, count -> {
            // The editor is checked again because it may have been cleared, for example by an
            // added chip, while the filter was running.
            if (count > 0 && editor.getText().length() > 0) {
                int[] field = new int[2];
                int[] root = new int[2];
                getLocationInWindow(field);
                ((View) filterableListView.getParent()).getLocationInWindow(root);
                // Puts the list's top at this field's bottom edge: for a field at window y 300
                // that is 120 px tall, with the root at y 80, translationY is 300 - 80 + 120 =
                // 340.
                filterableListView.setTranslationY(field[1] - root[1] + getHeight());
                // The 200 ms fade plays only when the list goes from hidden to shown, not on every
                // keystroke.
                if (filterableListView.getVisibility() != VISIBLE) {
                    AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                    anim.setDuration(200);
                    filterableListView.startAnimation(anim);
                    filterableListView.setVisibility(VISIBLE);
                }
            } else {
                filterableListView.hide();
            }
        });
    }

    @Override
    public void onChipAdded(ChipItem chip) {
        editor.setText("");
        if (suggestionAdapter != null) {
            // Removes the picked contact from the suggestions so it cannot be picked twice;
            // removal matches on equals.
            suggestionAdapter.filteredItems.remove(chip);
        }
        if (filterableListView != null) {
            filterableListView.hide();
        }
        // newSize already includes the chip, because ChipsAdapter.addChip changes its list before
        // it calls this hook.
        for (ChipsListener listener : new ArrayList<>(chipsListeners)) {
            listener.onChipAdded(chip, chipsAdapter.chips.size());
        }
    }

    @Override
    public void onChipRemoved(ChipItem chip) {
        // Only chips that are among the suggestion entries go back into the suggestions; the cast
        // needs those chips to be IconSource instances.
        if (suggestionAdapter != null && suggestionAdapter.allItems.contains(chip)) {
            suggestionAdapter.filteredItems.add((IconSource) chip);
        }
        for (ChipsListener listener : new ArrayList<>(chipsListeners)) {
            listener.onChipRemoved(chip, chipsAdapter.chips.size());
        }
    }

    /**
     * Opens the chip's detail over it, with a button that removes the chip.
     */
    @Override
    public void onChipClicked(View chipView, ChipItem chip) {
        Activity activity = activity();
        ViewGroup root = activity.findViewById(android.R.id.content);
        // One detail view is created per field and reused for every clicked chip.
        if (detailedChipView == null) {
            detailedChipView = new DetailedChipView(activity);
            root.addView(detailedChipView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        DetailedChipView detail = detailedChipView;
        detail.setName(chip.getTitle());
        detail.setInfo(chip.getSubtitle());
        // The avatar follows the chip row's order: the icon, else the uri, else a letter tile made
        // from the title.
        if (chip.getIcon() != null) {
            detail.setAvatarIcon(chip.getIcon());
        } else if (chip.getUri() != null) {
            detail.setAvatarIcon(chip.getUri());
        } else {
            detail.setAvatarIcon(letterTileProvider.createLetterTile(chip.getTitle()));
        }
        detail.setBackGroundcolor(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.colorAccent)));
        detail.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(activity, android.R.color.white)));
        detail.setDeleteIconColor(ColorStateList.valueOf(ContextCompat.getColor(activity, android.R.color.white)));
        // Removing through chipsAdapter runs onChipRemoved, so suggestions and listeners are
        // updated as for any other removal.
        detail.setOnDeleteClicked(view -> {
            chipsAdapter.removeChip(chip);
            detail.hide();
        });
        Rect chipBounds = new Rect();
        Rect rootBounds = new Rect();
        chipView.getGlobalVisibleRect(chipBounds);
        root.getGlobalVisibleRect(rootBounds);
        // Both rects are in screen coordinates, so their difference lays the detail's top-left
        // corner over the chip's: a chip at (150, 400) with the root at (0, 80) gives a
        // translation of (150, 320).
        detail.setTranslationX(chipBounds.left - rootBounds.left);
        detail.setTranslationY(chipBounds.top - rootBounds.top);
        detail.setVisibility(VISIBLE);
        detail.setClickable(true);
        detail.requestFocus();
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus requests on the field are passed to the editor, so typing lands there.
        return editor.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * A click anywhere on the field, the editor included, reaches l.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // The editor handles its own clicks, so without this wrapper they would not reach l; the
        // wrapper reports this field, not the editor, as the clicked view.
        editor.setOnClickListener(l == null ? null : view -> l.onClick(this));
    }
}
