package util;

/**
 * Static helpers shared by the whole tree (the other AndroidUtils names point here).
 */
public final class AndroidUtils {

    private AndroidUtils() {
    }
}
