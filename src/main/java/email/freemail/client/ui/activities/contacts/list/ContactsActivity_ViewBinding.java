/*
 * Binds the contacts list view into a ContactsActivity's mListContacts field, looking it up from
 * the window's decor view by default, and clears that field on unbind. A second unbind call throws
 * because the target is already null.
 */
package email.freemail.client.ui.activities.contacts.list;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import email.freemail.client.R;
import email.freemail.client.ui.activities.base.BaseActivity_ViewBinding;
import email.freemail.client.ui.widgets.RecyclerViewEmptySupport;

public final class ContactsActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ContactsActivity target;

  @UiThread
  public ContactsActivity_ViewBinding(ContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsActivity_ViewBinding(ContactsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mListContacts = Utils.findRequiredViewAsType(source, R.id.list_contacts, "field 'mListContacts'", RecyclerViewEmptySupport.class);
  }

  @Override
  public void unbind() {
    ContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListContacts = null;

    super.unbind();
  }
}
