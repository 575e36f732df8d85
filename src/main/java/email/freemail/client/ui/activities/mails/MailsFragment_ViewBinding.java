/*
 * Binds the six view fields of MailsFragment by id from the inflated root, and clears them again
 * on unbind. Each lookup uses the required-view helpers, which throw when the view is missing or
 * of the wrong type. unbind sets target back to null, so a second call throws
 * IllegalStateException.
 */
package email.freemail.client.ui.activities.mails;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import email.freemail.client.R;
import email.freemail.client.ui.widgets.RecyclerViewEmptySupport;

public class MailsFragment_ViewBinding implements Unbinder {

    /**
     * Null after unbind; that null value is how unbind detects a repeated call.
     */
    public MailsFragment target;

    @UiThread
    public MailsFragment_ViewBinding(MailsFragment target, View source) {
        this.target = target;
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_folder, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mListMails = Utils.findRequiredViewAsType(source, R.id.list_mails, "field 'mListMails'", RecyclerViewEmptySupport.class);
        target.mBottomProgressBar = Utils.findRequiredViewAsType(source, R.id.bottom_progress_bar, "field 'mBottomProgressBar'", ProgressBar.class);
        target.mBottomProgressBarContainer = Utils.findRequiredView(source, R.id.bottom_progress_bar_container, "field 'mBottomProgressBarContainer'");
        target.mEmptyStub = Utils.findRequiredView(source, R.id.ll_empty_folder_stub, "field 'mEmptyStub'");
        target.mLoadingStub = Utils.findRequiredView(source, R.id.ll_progress_loading, "field 'mLoadingStub'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a later unbind fails fast.
        this.target = null;
        target.mSwipeRefreshLayout = null;
        target.mListMails = null;
        target.mBottomProgressBar = null;
        target.mBottomProgressBarContainer = null;
        target.mEmptyStub = null;
        target.mLoadingStub = null;
    }
}
