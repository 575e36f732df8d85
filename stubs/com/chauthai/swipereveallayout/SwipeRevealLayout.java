package com.chauthai.swipereveallayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import app.swipe.SwipeRevealLayoutAttrs;

/**
 * Stand-in for the SwipeRevealLayout library, which no registry serves. A row of two children:
 * the first is the secondary panel, laid at the drag edge; the second is the main view on top of
 * it, which the user drags sideways to reveal the panel. Holds only the members the app calls,
 * under the names app.swipe.SwipeStateManager uses.
 */
public class SwipeRevealLayout extends ViewGroup {
    public static final int STATE_CLOSE = 0;
    public static final int STATE_CLOSING = 1;
    public static final int STATE_OPEN = 2;
    public static final int STATE_OPENING = 3;
    public static final int STATE_DRAGGING = 4;

    public static final int DRAG_EDGE_LEFT = 1;
    public static final int DRAG_EDGE_RIGHT = 2;
    public static final int MODE_SAME_LEVEL = 1;

    /** Drag state changes, as the STATE_ values. */
    public interface DragStateChangeListener {
        void onDragStateChanged(int state);
    }

    /** Layout passes done so far; fewer than 2 means the children may not have their sizes yet. */
    public int onLayoutCount;
    /** Set when a drag is cut short: the next layout puts the main view at its state's place. */
    public boolean aborted;
    /** Moves the main view, by touch or by open and close. */
    public ViewDragHelper dragHelper;

    public int state = STATE_CLOSE;
    public int dragEdge = DRAG_EDGE_RIGHT;
    public int mode;
    public float flingVelocity = 300;
    public int minDistRequestDisallowParent = 1;
    public boolean lockDrag;
    public DragStateChangeListener listener;
    public float downX;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, SwipeRevealLayoutAttrs.SwipeRevealLayout);
            dragEdge = a.getInteger(SwipeRevealLayoutAttrs.SwipeRevealLayout_dragEdge, DRAG_EDGE_RIGHT);
            flingVelocity = a.getInteger(SwipeRevealLayoutAttrs.SwipeRevealLayout_flingVelocity, 300);
            minDistRequestDisallowParent = a.getDimensionPixelSize(
                    SwipeRevealLayoutAttrs.SwipeRevealLayout_minDistRequestDisallowParent, 1);
            mode = a.getInteger(SwipeRevealLayoutAttrs.SwipeRevealLayout_mode, 0);
            a.recycle();
        }
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                aborted = false;
                return !lockDrag && child == mainView();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(Math.min(left, Math.max(closedLeft(), openLeft())), Math.min(closedLeft(), openLeft()));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return secondaryView().getWidth();
            }

            @Override
            public void onViewPositionChanged(View changed, int left, int top, int dx, int dy) {
                if (mode == MODE_SAME_LEVEL) {
                    ViewCompat.offsetLeftAndRight(secondaryView(), dx);
                }
                invalidate();
            }

            @Override
            public void onViewReleased(View released, float xvel, float yvel) {
                // A fling toward the open side opens, the other way closes; a slow release goes to
                // the nearer side.
                float openward = dragEdge == DRAG_EDGE_RIGHT ? -xvel : xvel;
                boolean open;
                if (Math.abs(xvel) >= flingVelocity) {
                    open = openward > 0;
                } else {
                    open = Math.abs(released.getLeft() - closedLeft()) > secondaryView().getWidth() / 2;
                }
                if (open) {
                    open(true);
                } else {
                    close(true);
                }
            }

            @Override
            public void onViewDragStateChanged(int dragState) {
                if (dragState == ViewDragHelper.STATE_DRAGGING) {
                    setState(STATE_DRAGGING);
                } else if (dragState == ViewDragHelper.STATE_IDLE) {
                    setState(mainView().getLeft() == closedLeft() ? STATE_CLOSE : STATE_OPEN);
                }
            }
        });
    }

    public View secondaryView() {
        return getChildAt(0);
    }

    public View mainView() {
        return getChildAt(1);
    }

    public int closedLeft() {
        return getPaddingLeft();
    }

    public int openLeft() {
        int width = secondaryView().getMeasuredWidth();
        return dragEdge == DRAG_EDGE_RIGHT ? closedLeft() - width : closedLeft() + width;
    }

    public void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (listener != null) {
                listener.onDragStateChanged(newState);
            }
        }
    }

    public void setDragStateChangeListener(DragStateChangeListener listener) {
        this.listener = listener;
    }

    public void setLockDrag(boolean lock) {
        this.lockDrag = lock;
    }

    /** Closes; with animate, the main view slides back. */
    public void close(boolean animate) {
        moveTo(false, animate);
    }

    /** Opens; with animate, the main view slides aside. */
    public void open(boolean animate) {
        moveTo(true, animate);
    }

    public void moveTo(boolean open, boolean animate) {
        if (animate && getChildCount() == 2 && onLayoutCount > 0
                && dragHelper.smoothSlideViewTo(mainView(), open ? openLeft() : closedLeft(), mainView().getTop())) {
            setState(open ? STATE_OPENING : STATE_CLOSING);
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dragHelper.abort();
            setState(open ? STATE_OPEN : STATE_CLOSE);
            aborted = true;
            requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag || getChildCount() < 2) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (Math.abs(ev.getX() - downX) >= minDistRequestDisallowParent && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // A tap and a long press stay with the row; the layout takes the touch once a sideways
        // drag passes the touch slop.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lockDrag || getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int inner = height - getPaddingTop() - getPaddingBottom();
        // The main view spans the row; the panel keeps its width and takes the row's height.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = i == 1 ? width - getPaddingLeft() - getPaddingRight() : child.getMeasuredWidth();
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(inner, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() < 2) {
            return;
        }
        View secondary = secondaryView();
        View main = mainView();
        int top = getPaddingTop();
        boolean atRest = aborted || dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE;
        int mainLeft = atRest ? (state == STATE_OPEN || state == STATE_OPENING ? openLeft() : closedLeft()) : main.getLeft();
        main.layout(mainLeft, top, mainLeft + main.getMeasuredWidth(), top + main.getMeasuredHeight());
        int panelWidth = secondary.getMeasuredWidth();
        int panelLeft = dragEdge == DRAG_EDGE_RIGHT ? r - l - getPaddingRight() - panelWidth : getPaddingLeft();
        if (mode == MODE_SAME_LEVEL) {
            panelLeft = dragEdge == DRAG_EDGE_RIGHT ? mainLeft + main.getMeasuredWidth() : mainLeft - panelWidth;
        }
        secondary.layout(panelLeft, top, panelLeft + panelWidth, top + secondary.getMeasuredHeight());
        aborted = false;
        onLayoutCount++;
    }
}
