/*
 * Abstract activity base that gives subclasses a public Menu field, which this class never
 * assigns.
 */
package detailpresenter;

import android.view.Menu;

import email.freemail.client.ui.activities.base.BaseActivity;

public abstract class BaseMailActivity extends BaseActivity {

	public Menu menu;
}
