/*
 * Static display helpers: the on-screen navigation bar size taken from framework dimension
 * resources, a screen width cached per orientation, and dp-to-pixel conversion using the system
 * density.
 */
package app.ui.display;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

public class DisplayUtils {

  /**
   * Widths cached on first use for each orientation; 0 means not yet read, and once set the value
   * is kept for the life of the process.
   */
  public static int portraitWidth;
  public static int landscapeWidth;

  public static int getNavigationBarHeight(Context context) {
    boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
    boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

    // A device that reports a permanent menu key or a back key gets 0 without any resource lookup.
    if (!hasMenuKey && !hasBackKey) {
      Resources resources = context.getResources();
      int orientation = context.getResources().getConfiguration().orientation;
      boolean isLargeScreen = (context.getResources().getConfiguration().screenLayout &
        Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

      String identifyingKey;

      if (isLargeScreen) {
        identifyingKey = orientation == Configuration.ORIENTATION_PORTRAIT ?
          "navigation_bar_height" : "navigation_bar_height_landscape";
      } else {
        // Smaller screens in landscape read navigation_bar_width instead of a landscape height.
        identifyingKey = orientation == Configuration.ORIENTATION_PORTRAIT ?
          "navigation_bar_height" : "navigation_bar_width";
      }

      int resourceId = resources.getIdentifier(identifyingKey, "dimen", "android");

      // getIdentifier returns 0 when the dimension does not exist, which falls through to a result
      // of 0.
      if (resourceId > 0) {
        return context.getResources().getDimensionPixelSize(resourceId);
      }
    }

    return 0;
  }

  public static int getScreenWidth(Context context) {
    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      if (DisplayUtils.portraitWidth == 0) {
        DisplayUtils.portraitWidth = context.getResources().getDisplayMetrics().widthPixels;
      }
      return DisplayUtils.portraitWidth;
    } else {
      if (DisplayUtils.landscapeWidth == 0) {
        DisplayUtils.landscapeWidth = context.getResources().getDisplayMetrics().widthPixels;
      }
      return DisplayUtils.landscapeWidth;
    }
  }

  public static int dpToPx(int dp) {
    // The cast truncates: 4 dp at density 2.75 gives 11.0, or 11 px, while 3 dp gives 8.25, or 8
    // px.
    return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
  }
}
