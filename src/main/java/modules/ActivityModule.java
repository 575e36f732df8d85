package modules;

import email.freemail.client.ui.activities.base.BaseActivity;

/**
 * The activity a screen's component is built for.
 */
public class ActivityModule {
    public final BaseActivity activity;

    public ActivityModule(BaseActivity activity) {
        this.activity = activity;
    }
}
