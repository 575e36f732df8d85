package app.layout;

/**
 * The borders of the area that the layout fills.
 */
public interface AnchorCallback {
    int getTopBorder();

    int getBottomBorder();

    int getLeftBorder();

    int getRightBorder();
}
