/*
 * Connects BaseActivity's view fields to views found under a given root, which by default is the
 * window's decor view, and routes header-container clicks to onClickHeaderInfo through a
 * debouncing listener. Every lookup is required, so construction fails if a layout lacks any of
 * these ids.
 */
package email.freemail.client.ui.activities.base;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import email.freemail.client.R;

public class BaseActivity_ViewBinding implements Unbinder {
  public BaseActivity target;

  public View headerContainerView;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    target.progressToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_progressbar, "field 'progressToolbar'", ProgressBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.mContextToolbar = Utils.findRequiredView(source, R.id.toolbar_context_menu, "field 'mContextToolbar'");
    target.mHeaderInfoView = Utils.findRequiredView(source, R.id.ll_header_info, "field 'mHeaderInfoView'");
    // The header text view must exist but is not assigned to any field.
    Utils.findRequiredView(source, R.id.tv_header_info, "field 'mHeaderInfoTextView'");
    headerContainerView = Utils.findRequiredView(source, R.id.ll_header_container, "method 'onClickHeaderInfo'");
    headerContainerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHeaderInfo(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // Clearing target makes a second unbind fail here, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressToolbar = null;
    target.mToolbar = null;
    target.mContextToolbar = null;
    target.mHeaderInfoView = null;

    headerContainerView.setOnClickListener(null);
    headerContainerView = null;
  }
}
