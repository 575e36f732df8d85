package email.freemail.client.ui.widgets.chips.view.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.ui.display.DisplayUtils;

import email.freemail.client.R;

/**
 * A ScrollView class that can be set with a max height
 */
public class ScrollViewMaxHeight extends ScrollView {

//======================================================================================================================
// Constructors
//======================================================================================================================
public ScrollViewMaxHeight(Context context) {
    // This constructor never sets maxHeight, so it stays 0. Until setMaxHeight is called, the
    // AT_MOST 0 spec measures the view to zero height.
    super(context);
}

public ScrollViewMaxHeight(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray a = context.getTheme().obtainStyledAttributes(
            attrs,
            R.styleable.ScrollViewMaxHeight,
            0, 0);

    try {
        // maxHeight is the first attribute of R.styleable.ScrollViewMaxHeight. It defaults to
        // 300dp converted to pixels. recycle sits in finally so the TypedArray is released even if
        // the read throws.
        maxHeight = a.getDimensionPixelSize(R.styleable.ScrollViewMaxHeight_maxHeight, DisplayUtils.dpToPx(300));
    } finally {
        a.recycle();
    }
}

//======================================================================================================================
// Variables
//======================================================================================================================
public int maxHeight;
public int lastWidthMeasureSpec;

//======================================================================================================================
// Class Methods
//======================================================================================================================
@Override
public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Saved so setMaxHeight can remeasure with the same width the parent last gave.
    lastWidthMeasureSpec = widthMeasureSpec;
    // The parent's height spec is discarded, whatever its mode. Content shorter than maxHeight
    // shrinks the view, and taller content scrolls.
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
}

//======================================================================================================================
// Setters & Getters
//======================================================================================================================
public void setMaxHeight(int maxHeight){
    this.maxHeight = maxHeight;
    int heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
    // Before the first onMeasure lastWidthMeasureSpec is 0, which is an UNSPECIFIED spec of size 0.
    measure(lastWidthMeasureSpec, heightMeasureSpec);
    requestLayout();
}
}
