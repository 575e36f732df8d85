package app.swipe;

import email.freemail.client.R;

/**
 * Each index constant is a position in the SwipeRevealLayout array; the array order must match
 * these indices.
 */
public final class SwipeRevealLayoutAttrs {
    public static final int SwipeRevealLayout_dragEdge = 0;
    public static final int SwipeRevealLayout_flingVelocity = 1;
    public static final int SwipeRevealLayout_minDistRequestDisallowParent = 2;
    public static final int SwipeRevealLayout_mode = 3;

    public static final int[] SwipeRevealLayout = R.styleable.SwipeRevealLayout;
}
