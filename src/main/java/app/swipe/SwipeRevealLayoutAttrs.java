package app.swipe;

import email.freemail.client.R;

/**
 * Each index constant is a position in the SwipeRevealLayout array; the values are taken from
 * R.styleable, so they follow the array's order.
 */
public final class SwipeRevealLayoutAttrs {
    public static final int SwipeRevealLayout_dragEdge = R.styleable.SwipeRevealLayout_dragEdge;
    public static final int SwipeRevealLayout_flingVelocity = R.styleable.SwipeRevealLayout_flingVelocity;
    public static final int SwipeRevealLayout_minDistRequestDisallowParent = R.styleable.SwipeRevealLayout_minDistRequestDisallowParent;
    public static final int SwipeRevealLayout_mode = R.styleable.SwipeRevealLayout_mode;

    public static final int[] SwipeRevealLayout = R.styleable.SwipeRevealLayout;
}
