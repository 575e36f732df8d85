/*
 * Binds the load screen's animated image to LoadActivity.mLoadStub and clears it again on unbind.
 * Without an explicit root view it searches the window's decor view, and a second unbind throws
 * IllegalStateException.
 */
package email.freemail.client.ui.activities.load;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import email.freemail.client.R;
import email.freemail.client.ui.activities.base.BaseActivity_ViewBinding;

public class LoadActivity_ViewBinding extends BaseActivity_ViewBinding {
    public LoadActivity target;

    @UiThread
    public LoadActivity_ViewBinding(LoadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoadActivity_ViewBinding(LoadActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails if load_stub is missing or is not an ImageView, so the
        // layout must contain one.
        target.mLoadStub = Utils.findRequiredViewAsType(source,
                R.id.load_stub, "field 'mLoadStub'",
                ImageView.class
        );
    }

    @Override
    public void unbind() {
        LoadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.mLoadStub = null;

        super.unbind();
    }
}
