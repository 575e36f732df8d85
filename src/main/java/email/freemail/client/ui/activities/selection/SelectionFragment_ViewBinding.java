/*
 * Binds a SelectionFragment's refresh layout and mail list from the given source view and clears
 * them on unbind. Each lookup throws when its id is missing or the view has the wrong class.
 */
package email.freemail.client.ui.activities.selection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import email.freemail.client.R;
import email.freemail.client.ui.widgets.RecyclerViewEmptySupport;

public class SelectionFragment_ViewBinding implements Unbinder {
  public SelectionFragment target;

  @UiThread
  public SelectionFragment_ViewBinding(SelectionFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_folder, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mListMails = Utils.findRequiredViewAsType(source, R.id.list_mails, "field 'mListMails'", RecyclerViewEmptySupport.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only one unbind is allowed per binding, and overrides must call this one, as CallSuper
    // requires.
    SelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mListMails = null;
  }
}
