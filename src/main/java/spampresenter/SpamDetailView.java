package spampresenter;

import detailpresenter.MailView;

/**
 * The spam detail screen: the detail screen's callbacks.
 */
public interface SpamDetailView extends MailView {
}
