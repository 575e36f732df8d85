/*
 * Binds the contact detail screen's email, name and avatar views into fields of a ContactActivity,
 * and sends clicks on the compose button to onClickCompose. unbind clears those fields and the
 * button's listener, and throws if it is called twice.
 */
package email.freemail.client.ui.activities.contacts.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import email.freemail.client.R;
import email.freemail.client.ui.activities.base.BaseActivity_ViewBinding;

public final class ContactActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ContactActivity target;

  public View view7f09003f;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'mEmail'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_compose_mail, "field 'mComposeButton' and method 'onClickCompose'");
    // The cast only checks that the view is a FloatingActionButton; its result is discarded
    // because the activity has no field for it.
    Utils.castView(view, R.id.action_compose_mail, "field 'mComposeButton'", FloatingActionButton.class);
    // The button is kept only here, so that unbind can remove its listener.
    view7f09003f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCompose(p0);
      }
    });
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_icon, "field 'mAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mUserName = null;
    target.mAvatar = null;

    view7f09003f.setOnClickListener(null);
    view7f09003f = null;

    super.unbind();
  }
}
