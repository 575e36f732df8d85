package screens;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.BaseFragment;

/**
 * Hides the keyboard of the search field once the user starts to scroll the list (the mail
 * lists and the gathered lists).
 */
public class MailsScrollListener extends RecyclerView.OnScrollListener {
    public final BaseFragment fragment;

    public MailsScrollListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && fragment.activity != null) {
            fragment.activity.hideKeyboard();
        }
    }
}
