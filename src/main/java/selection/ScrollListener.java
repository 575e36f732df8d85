package selection;

import email.freemail.client.ui.activities.selection.SelectionFragment;

import screens.MailsScrollListener;

/**
 * The mail lists' scroll listener, under the name the gathered lists use.
 */
public class ScrollListener extends MailsScrollListener {

    public ScrollListener(SelectionFragment fragment) {
        super(fragment);
    }
}
