package helpers;

/**
 * What the load screen's component hands it beside its presenter; the screen calls nothing on it.
 */
public class LoadHelper {
}
