/*
 * Connects a MainActivity to its layout. The constructors look up the navigation view, drawer
 * layout and compose button, store them in the activity's fields and route compose clicks to
 * onClickCompose. unbind undoes this before handing off to the base binding. The base constructor
 * runs first, so its views are bound before these.
 */
package email.freemail.client.ui.activities.main;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import email.freemail.client.R;
import email.freemail.client.ui.activities.base.BaseActivity_ViewBinding;

public final class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  public MainActivity target;

  public View view7f09003f;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit source, views are searched under the window's decor view, which holds the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.action_compose_mail, "field 'mFloatingActionButton' and method 'onClickCompose'");
    target.mFloatingActionButton = Utils.castView(view, R.id.action_compose_mail, "field 'mFloatingActionButton'", FloatingActionButton.class);
    // The compose view is kept so that unbind can detach its click listener later.
    view7f09003f = view;
    // Debouncing ignores further clicks until the current one is handled, so a fast double tap
    // calls onClickCompose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCompose(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationView = null;
    target.mDrawerLayout = null;
    target.mFloatingActionButton = null;

    view7f09003f.setOnClickListener(null);
    view7f09003f = null;

    super.unbind();
  }
}
