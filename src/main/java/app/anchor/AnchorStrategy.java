/*
 * Contract for locating an anchor state and for adjusting one in place.
 */
package app.anchor;

public interface AnchorStrategy {
    AnchorState findAnchor();

    void applyAnchor(AnchorState anchor);
}
