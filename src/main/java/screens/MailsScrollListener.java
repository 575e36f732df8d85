package screens;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import email.freemail.client.ui.activities.mails.MailsFragment;

/**
 * Hides the keyboard of the search field once the user starts to scroll the list.
 */
public class MailsScrollListener extends RecyclerView.OnScrollListener {
    public final MailsFragment fragment;

    public MailsScrollListener(MailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && fragment.activity != null) {
            fragment.activity.hideKeyboard();
        }
    }
}
