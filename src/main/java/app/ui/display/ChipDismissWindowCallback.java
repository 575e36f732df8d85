/*
 * Wraps a window's existing callback so that a press outside the focused view can dismiss it
 * before the event is dispatched as usual. On each ACTION_DOWN it checks the activity's current
 * focus. A DetailedChipView is hidden, and for an EditorView the soft keyboard is closed unless
 * the editor's suggestion list is showing. Every callback, including the touch after that check,
 * is forwarded unchanged to the wrapped delegate, and the delegate's return value is passed back,
 * so the check itself never consumes an event.
 */
package app.ui.display;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import editor.EditorView;

import email.freemail.client.ui.widgets.chips.view.views.DetailedChipView;

public class ChipDismissWindowCallback
  implements Window.Callback {

  /**
   * Callback that was on the window before this wrapper; every method forwards to it, so it must
   * be non-null.
   */
  public Window.Callback delegate;

  /**
   * Supplies the current focus and the input method service for the touch check.
   */
  public Activity activity;

  public ChipDismissWindowCallback(Window.Callback callback, Activity activity) {
    this.delegate = callback;
    this.activity = activity;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent motionEvent) {
    // Only the start of a gesture is checked, so moves and releases in the same gesture do not run
    // the hide logic again.
    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      View currentFocus = activity.getCurrentFocus();

      if (currentFocus instanceof DetailedChipView) {
      /*
       * Hide the focused DetailedChipView on a touch outside its visible bounds.
       */

        Rect detailedChipBounds = new Rect();
        // The view's visible rectangle in global coordinates is compared with the raw touch point
        // truncated to int; for example, bounds (0, 800)-(1080, 1000) contain a press at (500,
        // 900), so the chip stays shown.
        currentFocus.getGlobalVisibleRect(detailedChipBounds);
        if (!detailedChipBounds.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
          ((DetailedChipView) currentFocus).hide();
        }
      }

      // Checked independently of the chip branch above, using the same outside-the-bounds test.
      if (currentFocus instanceof EditorView) {
      /*
       * On a touch outside the focused editor, hide the soft keyboard unless the editor's
       * suggestion list is visible.
       */

        Rect editorBounds = new Rect();
        currentFocus.getGlobalVisibleRect(editorBounds);
        if (!editorBounds.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
          // suggestionsVisible is true when the editor's suggestion list is showing, and in that case
          // the keyboard is left up.
          boolean suggestionsVisible = ((EditorView) currentFocus).suggestionList != null &&
            ((EditorView) currentFocus).suggestionList.getVisibility() == View.VISIBLE;

          if (!suggestionsVisible) {
            InputMethodManager inputMethodManager =
              (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard with no extra conditions, using the focused editor's
            // window token.
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
          }
        }
      }
    }

    // Runs after the dismiss checks, so the touch still reaches the window normally and the
    // delegate's result decides whether it was handled.
    return delegate.dispatchTouchEvent(motionEvent);
  }

  @Override
  public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
    // The remaining callbacks forward straight to the delegate without changing arguments or
    // results.
    return delegate.dispatchGenericMotionEvent(motionEvent);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent keyEvent) {
    return delegate.dispatchKeyEvent(keyEvent);
  }

  @Override
  public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
    return delegate.dispatchKeyShortcutEvent(keyEvent);
  }

  @Override
  public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
    return delegate.dispatchPopulateAccessibilityEvent(accessibilityEvent);
  }

  @Override
  public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
    return delegate.dispatchTrackballEvent(motionEvent);
  }

  @Override
  public void onActionModeFinished(ActionMode actionMode) {
    delegate.onActionModeFinished(actionMode);
  }

  @Override
  public void onActionModeStarted(ActionMode actionMode) {
    delegate.onActionModeStarted(actionMode);
  }

  @Override
  public void onAttachedToWindow() {
    delegate.onAttachedToWindow();
  }

  @Override
  public void onContentChanged() {
    delegate.onContentChanged();
  }

  @Override
  public boolean onCreatePanelMenu(int featureId, Menu menu) {
    return delegate.onCreatePanelMenu(featureId, menu);
  }

  @Nullable
  @Override
  public View onCreatePanelView(int featureId) {
    return delegate.onCreatePanelView(featureId);
  }

  @Override
  public void onDetachedFromWindow() {
    delegate.onDetachedFromWindow();
  }

  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem menuItem) {
    return delegate.onMenuItemSelected(featureId, menuItem);
  }

  @Override
  public boolean onMenuOpened(int featureId, Menu menu) {
    return delegate.onMenuOpened(featureId, menu);
  }

  @Override
  public void onPanelClosed(int featureId, Menu menu) {
    delegate.onPanelClosed(featureId, menu);
  }

  @Override
  public boolean onPreparePanel(int featureId, View view, Menu menu) {
    return delegate.onPreparePanel(featureId, view, menu);
  }

  @Override
  public boolean onSearchRequested() {
    return delegate.onSearchRequested();
  }

  /**
   * Overloads marked for API level M only forward to delegate methods that exist from that level
   * on.
   */
  @RequiresApi(api = Build.VERSION_CODES.M)
  @Override
  public boolean onSearchRequested(SearchEvent searchEvent) {
    return delegate.onSearchRequested(searchEvent);
  }

  @Override
  public void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
    delegate.onWindowAttributesChanged(layoutParams);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    delegate.onWindowFocusChanged(hasFocus);
  }

  @Nullable
  @Override
  public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
    return delegate.onWindowStartingActionMode(callback);
  }

  @Nullable
  @Override
  @RequiresApi(api = Build.VERSION_CODES.M)
  public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
    return delegate.onWindowStartingActionMode(callback, type);
  }
}
