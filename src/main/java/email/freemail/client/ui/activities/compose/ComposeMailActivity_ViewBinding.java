/*
 * Binds the compose screen's views from a source view into fields of a ComposeMailActivity, and
 * sends clicks on the subject, body, copy-to chips and remove-history views to the activity's
 * handlers. The constructor looks up each id with ButterKnife's Utils, which throws when a
 * required view is missing or has the wrong type. The four clickable views are kept in fields so
 * that unbind can detach their listeners. unbind works once: it nulls the target first, so a
 * second call throws. It then clears every bound field and listener before handing off to the base
 * binding.
 */
package email.freemail.client.ui.activities.compose;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import email.freemail.client.R;
import email.freemail.client.ui.activities.base.BaseActivity_ViewBinding;
import email.freemail.client.ui.widgets.chips.edit.ChipsInput;
import email.freemail.client.ui.widgets.chips.view.ChipsView;

public final class ComposeMailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity until unbind; null means the bindings were already cleared.
   */
  public ComposeMailActivity target;

  /**
   * Keeps the copy-to chips view so unbind can remove its click listener; the other view fields
   * below do the same for subject, body and remove-history.
   */
  public View view7f090079;

  public View view7f0901fd;

  public View view7f090200;

  public View view7f090167;

  @UiThread
  public ComposeMailActivity_ViewBinding(ComposeMailActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComposeMailActivity_ViewBinding(final ComposeMailActivity target, View source) {
    // The base binding gets the same target and source before this class binds its own fields.
    super(target, source);

    this.target = target;

    View view;
    target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.nsv_detail_container, "field 'mMainContainer'", NestedScrollView.class);
    // The subject view is found once as a plain View and then cast for the field, so the same
    // object carries both the EditText field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_mail_subject, "field 'mSubject' and method 'onClickSubject'");
    target.mSubject = Utils.castView(view, R.id.tv_mail_subject, "field 'mSubject'", EditText.class);
    view7f090200 = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread re-enables
    // clicks, so a quick double tap calls onClickSubject once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubject(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mail_body, "field 'mBody' and method 'onClickBody'");
    target.mBody = Utils.castView(view, R.id.tv_mail_body, "field 'mBody'", EditText.class);
    view7f0901fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBody(p0);
      }
    });
    // Views with no handler are found and cast in one call.
    target.mGridAttachments = Utils.findRequiredViewAsType(source, R.id.rv_attachments, "field 'mGridAttachments'", RecyclerView.class);
    target.mAttachmentsCount = Utils.findRequiredViewAsType(source, R.id.tv_attachments_count, "field 'mAttachmentsCount'", TextView.class);
    // The attachments view and the history container stay plain View fields with no cast.
    target.mAttachmentsView = Utils.findRequiredView(source, R.id.ll_attachments_view, "field 'mAttachmentsView'");
    target.mHistoryContainer = Utils.findRequiredView(source, R.id.cl_history_container, "field 'mHistoryContainer'");
    target.mHistoryText = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'mHistoryText'", TextView.class);
    target.mHistoryBuffText = Utils.findRequiredViewAsType(source, R.id.tv_history_buffer, "field 'mHistoryBuffText'", TextView.class);
    target.mChipsTo = Utils.findRequiredViewAsType(source, R.id.ci_send_to, "field 'mChipsTo'", ChipsInput.class);
    target.mChipsFrom = Utils.findRequiredViewAsType(source, R.id.ci_send_from, "field 'mChipsFrom'", ChipsView.class);
    view = Utils.findRequiredView(source, R.id.ci_copy_to, "field 'mChipsCopyTo' and method 'onClickByCopy'");
    target.mChipsCopyTo = Utils.castView(view, R.id.ci_copy_to, "field 'mChipsCopyTo'", ChipsInput.class);
    view7f090079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByCopy(p0);
      }
    });
    target.mChipsHiddenCopyTo = Utils.findRequiredViewAsType(source, R.id.ci_hidden_copy_to, "field 'mChipsHiddenCopyTo'", ChipsInput.class);
    // The remove-history view has no field on the activity, so only view7f090167 keeps it, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.remove_history, "method 'onClickRemoveHistory'");
    view7f090167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemoveHistory(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ComposeMailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainContainer = null;
    target.mSubject = null;
    target.mBody = null;
    target.mGridAttachments = null;
    target.mAttachmentsCount = null;
    target.mAttachmentsView = null;
    target.mHistoryContainer = null;
    target.mHistoryText = null;
    target.mHistoryBuffText = null;
    target.mChipsTo = null;
    target.mChipsFrom = null;
    target.mChipsCopyTo = null;
    target.mChipsHiddenCopyTo = null;

    // Removing the listeners drops the anonymous listeners that capture the target, so the views
    // stop referencing the activity.
    view7f090200.setOnClickListener(null);
    view7f090200 = null;
    view7f0901fd.setOnClickListener(null);
    view7f0901fd = null;
    view7f090079.setOnClickListener(null);
    view7f090079 = null;
    view7f090167.setOnClickListener(null);
    view7f090167 = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
