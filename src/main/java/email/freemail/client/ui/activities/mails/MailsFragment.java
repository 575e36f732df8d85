/*
 * Shows the mail list of one folder, whose name comes from a Token parcelable stored under the
 * "f_f" argument, and acts as the MailsView of a MailsPresenter taken from the navigation
 * controller. onCreateView must run first: it binds the views, attaches the presenter, and builds
 * the adapter with its row callbacks, and the later methods read those fields. The presenter sends
 * results back through the view methods, which edit the adapter's items list directly, switch the
 * loading and empty stubs, and often end in recount. Multi-selection is held in selectedMails and
 * mirrored in the count text of the activity's context toolbar.
 */
package email.freemail.client.ui.activities.mails;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.mail.model.FolderType;

import mail.ui.list.MailListAdapter;

import mail.ui.list.MailListContract;

import util.AndroidUtils;

import email.freemail.client.R;
import email.freemail.client.ui.activities.compose.ComposeMailActivity;
import email.freemail.client.ui.widgets.RecyclerViewEmptySupport;

import app.navigation.IntentLauncher;

import app.mail.model.MailMessage2;

import swipe.Consumer;

import swipe.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import notification.Notifications;

import app.presenter.Token;

import screens.FolderView;
import screens.FragmentListener;
import screens.MailsPresenter;
import screens.MailsScrollListener;
import screens.MailsView;

import di.DaggerNavigationController;
import di.NavigationController;

import app.presenter.BaseFragment;

public class MailsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener, MailsView {
    /**
     * Assigned only in onCreateView, and only when a navigation controller exists, so it stays
     * null before that or without one.
     */
    public MailsPresenter<MailsView> presenter;
    public FragmentListener navigationCallback;
    /**
     * Ids of the selected rows, in the order they were picked. selectListener adds to it and
     * deselectListener removes from it. It is cleared by the back action, clearSelection and
     * onSelectionActionDone.
     */
    public List<String> selectedMails;
    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and set back to null when
     * the binding is unbound.
     */
    @BindView(R.id.swipe_refresh_folder) public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.list_mails) public RecyclerViewEmptySupport mListMails;
    @BindView(R.id.bottom_progress_bar) public ProgressBar mBottomProgressBar;
    @BindView(R.id.bottom_progress_bar_container) public View mBottomProgressBarContainer;
    @BindView(R.id.ll_empty_folder_stub) public View mEmptyStub;
    @BindView(R.id.ll_progress_loading) public View mLoadingStub;
    /**
     * The folder name from the Token argument, passed to every presenter call and checked with
     * FolderType.
     */
    public String folder;
    /**
     * Every use casts this to MailListAdapter, so AndroidUtils.createListAdapter must return that
     * class or the casts throw ClassCastException.
     */
    public MailListContract<MailMessage2> adapter;
    /**
     * Created only when the user confirms clearing the folder, and dismissed in onFolderCleared.
     */
    public ProgressDialog progressDialog;
    /**
     * Set through setHostListener and checked for null before each use.
     */
    public FolderView hostListener;

    /**
     * The list is created up front so the selection callbacks can add to it without a null check.
     */
    public MailsFragment() {
        selectedMails = new ArrayList<>();
    }

    /**
     * Inbox also gets a refreshUnreadCount call. The loading stub replaces the list only when it has no
     * rows, so rows already shown stay visible during a refetch.
     */
    public final void loadMails() {
        if (FolderType.isInbox(folder)) {
            presenter.refreshUnreadCount();
        }
        if (((MailListAdapter) adapter).isEmpty()) {
            mLoadingStub.setVisibility(View.VISIBLE);
            mEmptyStub.setVisibility(View.GONE);
        }
        // The newest shown mail's createdDate is the reference point for the fetch. With an empty
        // adapter, getFirstItem gives null and the presenter receives null.
        MailMessage2 firstItem = ((MailListAdapter) adapter).getFirstItem();
        presenter.fetchMails(getContext(), folder, firstItem != null ? firstItem.createdDate : null);
    }

    @Override
    public void appendMails(List<MailMessage2> mails) {
        // The bottom bar is hidden even when the view is gone, because these fields are only
        // touched and not laid out.
        mBottomProgressBar.setEnabled(false);
        mBottomProgressBarContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.from_top));
        mBottomProgressBarContainer.setVisibility(View.GONE);
        // Without a view the page is dropped and no recount runs.
        if (getView() != null) {
            // A non-empty page is appended after the last row (addAll at index size). An empty
            // page only sets the adapter's loadingMore flag.
            if (mails.size() > 0) {
                MailListAdapter mailAdapter = (MailListAdapter) adapter;
                mailAdapter.items.addAll(mailAdapter.items.size(), mails);
                mailAdapter.notifyDataSetChanged();
            } else {
                ((MailListAdapter) adapter).loadingMore = true;
            }
            recount();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_toolbar_main, menu);
        // Listen to search queries
        MenuItem item = menu.findItem(R.id.tb_action_search);
        // If the menu has no search item, no query listener is attached.
        if (item != null) {
            SearchView searchView = (SearchView) item.getActionView();
            searchView.setOnQueryTextListener(this);
        }
        MenuItem[] emptyItems = new MenuItem[]{};
        // Search and clear-folder are handed to the list together with the empty stub, so they
        // follow whether the list has data.
        MenuItem[] nonEmptyItems = new MenuItem[]{menu.findItem(R.id.tb_action_search), menu.findItem(R.id.tb_action_clear_folder)};
        // mListMails is bound only while the fragment has a view.
        if (getView() != null) {
            mListMails.setEmptyViews(mEmptyStub, emptyItems, nonEmptyItems);
            mListMails.dataObserver.onChanged(); // update menu items with adapter data
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mails_list, container, false);
        // Fills the @BindView fields, and keeps the returned Unbinder in the inherited unbinder
        // field.
        unbinder = ButterKnife.bind(this, rootView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        NavigationController navigationController = getNavigationController();
        // Without a controller, presenter, folder and adapter stay null and the stubs keep their
        // layout state.
        if (navigationController != null) {
            presenter = ((DaggerNavigationController) navigationController).mailsPresenter();
            // The view is attached before setFolder and the callbacks, so presenter replies can
            // reach this fragment.
            presenter.attachView(this);
            if (getArguments() != null) {
                Token token = getArguments().getParcelable("f_f");
                if (token != null) {
                    folder = token.value;
                    // The adapter is built for this folder's type. Everything after it on this
                    // path configures that adapter.
                    adapter = AndroidUtils.createListAdapter(folder, getContext());
                    // lastMailId is handed unchanged to presenter.loadMore. The bottom bar shows
                    // until appendMails hides it.
                    LoadMoreListener loadMoreListener = lastMailId -> {
                        mBottomProgressBarContainer.setVisibility(View.VISIBLE);
                        mBottomProgressBarContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.from_bottom));
                        mBottomProgressBar.setEnabled(true);
                        presenter.loadMore(folder, lastMailId);
                    };
                    ((MailListAdapter) adapter).loadMoreListener = loadMoreListener;
                    // Order: presenter folder, scroll listener, row callbacks, then the
                    // onFolderOpened hook.
                    presenter.setFolder(folder);
                    mListMails.addOnScrollListener(new MailsScrollListener(this));
                    setUpCallbacks(folder);
                    onFolderOpened(folder);
                }
            }
            // The loading stub shows and the empty stub hides whenever a controller exists, even
            // if no folder token was found.
            mEmptyStub.setVisibility(View.GONE);
            mLoadingStub.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    /**
     * Does nothing here; a subclass may override it to react to the folder set in onCreateView.
     */
    public void onFolderOpened(String folder) { }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Compose starts the activity and falls to return false. Refresh and clear-folder return
        // true.
        switch (item.getItemId()) {
            case R.id.tb_action_compose:
                IntentLauncher.startActivity(getContext(), ComposeMailActivity.class);
                break;
            case R.id.tb_action_refresh:
                onRefresh();
                return true;
            case R.id.tb_action_clear_folder:
                if (getActivity() != null) {
                    // The confirmation cannot be dismissed by tapping outside; only yes or no
                    // closes it.
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.confirm_clean_folder)
                            .setPositiveButton(R.string.yes, (dialog, which) -> {
                                if (getActivity() != null) {
                                    // The non-cancelable progress dialog stays up until
                                    // onFolderCleared dismisses it.
                                    progressDialog = new ProgressDialog(getContext());
                                    progressDialog.setMessage(getString(R.string.title_progress_clear));
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                }
                                // Trash is cleared outright; any other folder is cleared into
                                // trash.
                                if (FolderType.TRASH.matches(folder)) {
                                    presenter.clearFolder(folder);
                                } else {
                                    presenter.clearFolderToTrash(folder);
                                }
                            })
                            .setNegativeButton(R.string.no, (dialog, which) -> {

                            }).setCancelable(false)
                            .create()
                            .show();
                }
                return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once; progress is shown by the stubs and the bottom bar
        // instead.
        mSwipeRefreshLayout.setRefreshing(false);
        loadMails();
        // The host activity is cast to FolderView, so it must implement that interface or this
        // throws ClassCastException.
        if (getActivity() != null) {
            ((FolderView) getActivity()).refreshFolderView();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter is null when no folder token was given. Otherwise its swipe state goes into
        // the bundle.
        if (adapter != null) {
            ((MailListAdapter) adapter).swipeHelper.saveState(outState);
        }
    }

    /**
     * Each row callback receives a mail id and resolves it to the current MailMessage2 with
     * findById before calling the presenter.
     */
    public void setUpCallbacks(String folder) {
        ((MailListAdapter) adapter).replyListener = (Consumer<String>) mailId -> {
            MailMessage2 mail = ((MailListAdapter) adapter).findById(mailId);
            presenter.openReply(getContext(), folder, mail);
        };
        ((MailListAdapter) adapter).removeListener = (Consumer<String>) mailId -> {
            MailMessage2 mail = ((MailListAdapter) adapter).findById(mailId);
            // The index comes from items.indexOf, which gives −1 if the mail is not in the list.
            presenter.removeMail(mail, ((MailListAdapter) adapter).items.indexOf(mail));
        };
        ((MailListAdapter) adapter).spamListener = (Consumer<String>) mailId -> {
            MailMessage2 mail = ((MailListAdapter) adapter).findById(mailId);
            presenter.markAsSpam(mail.folder, mail.mailId);
        };
        ((MailListAdapter) adapter).selectListener = (Consumer<String>) mailId -> {
            // The count lives only in the toolbar text. Empty text counts as 0, so the first
            // select turns "" into "1" and a further one turns "2" into "3".
            TextView selectedCountView = baseActivity.mContextToolbar.findViewById(R.id.tv_selected_count);
            if (selectedCountView != null) {
                int newSelectionCount = 0;
                if (!selectedCountView.getText().toString().isEmpty()) {
                    newSelectionCount = Integer.valueOf(selectedCountView.getText().toString());
                }
                newSelectionCount++;
                selectedCountView.setText(String.valueOf(newSelectionCount));
            }
            selectedMails.add(mailId);
            // Selection mode swaps the normal toolbar for the context toolbar.
            baseActivity.mToolbar.setVisibility(View.GONE);
            baseActivity.mContextToolbar.setVisibility(View.VISIBLE);
            // These click handlers are re-created and re-attached on every select. They read the
            // shared selectedMails list when clicked, not a copy.
            View.OnClickListener backListener = v -> {
                baseActivity.clearSelectionCount();
                selectedMails.clear();
                ((MailListAdapter) adapter).clearSelection();
                baseActivity.showNormalToolbar();
            };
            if (baseActivity.mContextToolbar.findViewById(R.id.iv_context_back) != null) {
                baseActivity.mContextToolbar.findViewById(R.id.iv_context_back).setOnClickListener(backListener);
            }
            View.OnClickListener dislikeListener = v -> {
                ((MailListAdapter) adapter).removeAll(selectedMails);
                presenter.markSelectedAsSpam(this.folder, selectedMails);
                baseActivity.clearSelectionCount();
                ((MailListAdapter) adapter).clearSelection();
                baseActivity.showNormalToolbar();
            };
            if (baseActivity.mContextToolbar.findViewById(R.id.iv_context_dislike) != null) {
                baseActivity.mContextToolbar.findViewById(R.id.iv_context_dislike).setOnClickListener(dislikeListener);
            }
            View.OnClickListener trashListener = v -> {
                ((MailListAdapter) adapter).removeAll(selectedMails);
                presenter.deleteSelected(this.folder, selectedMails);
                baseActivity.clearSelectionCount();
                ((MailListAdapter) adapter).clearSelection();
                baseActivity.showNormalToolbar();
            };
            if (baseActivity.mContextToolbar.findViewById(R.id.iv_context_trash) != null) {
                baseActivity.mContextToolbar.findViewById(R.id.iv_context_trash).setOnClickListener(trashListener);
            }
        };
        ((MailListAdapter) adapter).deselectListener = (Consumer<String>) mailId -> {
            // Decrements the shown count and blanks it at 0 or below, so deselecting the only mail
            // turns "1" into "".
            TextView selectedCountView = baseActivity.mContextToolbar.findViewById(R.id.tv_selected_count);
            if (selectedCountView != null) {
                int newSelectionCount = 0;
                if (!selectedCountView.getText().toString().isEmpty()) {
                    newSelectionCount = Integer.valueOf(selectedCountView.getText().toString());
                }
                newSelectionCount--;
                selectedCountView.setText(newSelectionCount <= 0 ? "" : String.valueOf(newSelectionCount));
            }
            selectedMails.remove(mailId);
            // Deselecting the last mail leaves selection mode and brings back the normal toolbar.
            if (selectedMails.isEmpty()) {
                ((MailListAdapter) adapter).clearSelection();
                baseActivity.showNormalToolbar();
            }
        };
        ((MailListAdapter) adapter).favoriteListener = (Consumer<String>) mailId -> {
            // Both the favorite and unfavorite callbacks call toggleFavorite with the mail's own
            // folder and id.
            MailMessage2 mail = ((MailListAdapter) adapter).findById(mailId);
            presenter.toggleFavorite(mail.folder, mail.mailId);
        };
        ((MailListAdapter) adapter).unfavoriteListener = (Consumer<String>) mailId -> {
            MailMessage2 mail = ((MailListAdapter) adapter).findById(mailId);
            presenter.toggleFavorite(mail.folder, mail.mailId);
        };
    }

    @Override
    public void clearMails() {
        MailListAdapter mailAdapter = (MailListAdapter) adapter;
        // The size is read before clearing so the removal notice covers every old row; with 5 rows
        // it reports range (0, 5).
        int removedCount = mailAdapter.items.size();
        mailAdapter.items.clear();
        mailAdapter.allItems.clear();
        mailAdapter.notifyItemRangeRemoved(0, removedCount);
    }

    @Override
    public void removeMail(MailMessage2 mail) {
        MailListAdapter mailAdapter = (MailListAdapter) adapter;
        // A negative index means the mail is not shown, so nothing changes.
        int position = mailAdapter.indexOf(mail);
        if (position >= 0) {
            mailAdapter.items.remove(position);
            mailAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void showRemoveResult(boolean success) {
        // recount runs whether the removal succeeded or failed.
        recount();
        if (success) {
            String message = getString(R.string.mail_removed);
            String title = getString(R.string.title_undo);
            // The snackbar's undo action asks the presenter to undo the last removal.
            View.OnClickListener undoListener = v -> presenter.undoRemove();
            AppCompatActivity activity = baseActivity;
            if (activity != null) {
                Notifications.Builder builder = Notifications.make();
                builder.setBackgroundColor(activity.getResources().getColor(R.color.colorNotificationBackgroundSuccess));
                builder.setTextSize(13.0F);
                builder.setTextColor(activity.getResources().getColor(R.color.colorNotificationText));
                builder.messageRes = 0;
                builder.message = message;
                builder.messageRes = 0;
                builder.actionText = title;
                builder.actionListener = undoListener;
                builder.actionTextColor = activity.getResources().getColor(R.color.colorNotificationText);
                builder.maxLines = 2;
                builder.iconRes = R.drawable.ic_remove;
                builder.attachTo(activity);
                builder.padding = 0;
                builder.build().show();
            }
        } else {
            // On failure the presenter reloads the folder before the error is shown.
            presenter.reload();
            showErrorMessage(getString(R.string.error));
        }
    }

    @Override
    public void updateMail(MailMessage2 mail) {
        // A mail whose folder no longer matches this one has moved out, so its row is removed.
        // Otherwise it replaces the row at the same position.
        if (!mail.folder.equals(folder)) {
            MailListAdapter mailAdapter = (MailListAdapter) adapter;
            int position = mailAdapter.indexOf(mail);
            if (position >= 0) {
                mailAdapter.items.remove(position);
                mailAdapter.notifyItemRemoved(position);
            }
        } else {
            MailListAdapter mailAdapter = (MailListAdapter) adapter;
            int position = mailAdapter.indexOf(mail);
            if (position >= 0) {
                mailAdapter.items.set(position, mail);
                mailAdapter.notifyItemChanged(position);
            }
        }
        // Tells the list's empty observer about the change, so the empty stub and menu items
        // follow.
        mListMails.dataObserver.onChanged();
        recount();
    }

    @Override
    public void onFolderCleared(String folder) {
        // The host is told first, then the local rows are cleared.
        if (hostListener != null) {
            hostListener.folderCleared(folder);
        }
        MailListAdapter mailAdapter = (MailListAdapter) adapter;
        int removedCount = mailAdapter.items.size();
        mailAdapter.items.clear();
        mailAdapter.allItems.clear();
        mailAdapter.notifyItemRangeRemoved(0, removedCount);
        mListMails.dataObserver.onChanged();
        // Closes the dialog opened by the clear-folder confirmation.
        progressDialog.dismiss();
        if (FolderType.isInbox(folder)) {
            presenter.refreshUnreadCount();
        }
        showErrorMessage(getString(R.string.completed));
    }

    @Override
    public void insertMail(MailMessage2 mail, int position) {
        MailListAdapter mailAdapter = (MailListAdapter) adapter;
        // Positions from 0 to size are accepted. A larger position inserts nothing and only
        // recounts.
        if (mailAdapter.items.size() >= position) {
            // rebuild the list with the mail placed at the given position
            ArrayList list = new ArrayList<>();
            // Rebuilds the list with the mail at the given position. For items [A, B] and position
            // 1: i=0 adds A, i=1 adds mail then B, and i=2 adds nothing, giving [A, mail, B].
            // Position 2 instead gives [A, B, mail].
            for (int i = 0; i < mailAdapter.items.size() + 1; i++) {
                if (i == position) {
                    list.add(mail);
                }
                if (mailAdapter.items.size() > i) {
                    list.add(mailAdapter.items.get(i));
                }
            }
            mailAdapter.items.clear();
            mailAdapter.items.addAll(list);
            mailAdapter.notifyItemInserted(position);
        }
        recount();
    }

    @Override
    public void onLoadingDone() {

    }

    @Override
    public void setHostListener(FolderView listener) {
        this.hostListener = listener;
    }

    @Override
    public void setNavigationCallback(@NonNull FragmentListener listener) {
        this.navigationCallback = listener;
    }

    @Override
    public void updateTitle(int unread) {
        // The count is added after two spaces and styled bold from the end of the inbox text to
        // the end. With 3 unread, the bold part is the two spaces and "3".
        String mailsText = getString(R.string.nav_inbox);
        // A count of zero shows the plain inbox title.
        if (unread != 0) {
            String plusUnread = String.format("  %s", unread);
            String text = new StringBuilder(mailsText).append(plusUnread).toString();
            SpannableString title = new SpannableString(text);
            title.setSpan(new StyleSpan(Typeface.BOLD), mailsText.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (getActivity() != null) {
                getActivity().setTitle(title);
            }
        } else {
            if (getActivity() != null) {
                getActivity().setTitle(mailsText);
            }
        }
    }

    @Override
    public void setMailList(List<MailMessage2> mails) {
        ((MailListAdapter) adapter).addAllToTop(mails);
        if (!((MailListAdapter) adapter).isEmpty()) {
            mLoadingStub.setVisibility(View.GONE);
            mEmptyStub.setVisibility(View.GONE);
            mListMails.setAdapter((RecyclerView.Adapter) adapter);
            mListMails.registerEmptyObserver();
        }
        // Always ends in loadMails, so showing cached mails is followed by a fetch starting from
        // the newest row.
        loadMails();
    }

    @Override
    public void clearSelection() {
        selectedMails.clear();
    }

    @Override
    public void onMailsDeleted(String id) {
        ((MailListAdapter) adapter).removeById(id);
        showErrorMessage(getString(R.string.completed));
    }

    @Override
    public void showError() {
        showErrorMessage(getString(R.string.error));
    }

    @Override
    public void updateMailList(List<MailMessage2> mails) {
        if (getView() != null) {
            // The empty stub shows only when both the incoming mails and the current rows are
            // empty.
            if (mails.isEmpty() && ((MailListAdapter) adapter).isEmpty()) {
                mLoadingStub.setVisibility(View.GONE);
                mEmptyStub.setVisibility(View.VISIBLE);
            } else {
                mLoadingStub.setVisibility(View.GONE);
                mEmptyStub.setVisibility(View.GONE);
            }
            // The adapter and empty observer are set before the mails are added, so the observer
            // sees the insert.
            mListMails.setAdapter((RecyclerView.Adapter) adapter);
            mListMails.registerEmptyObserver();
            ((MailListAdapter) adapter).addAllToTop(mails);
            recount();
        }
    }

    /**
     * The inbox title's and the drawer's unread counts follow what the store holds now.
     */
    public void recount() {
        if (FolderType.isInbox(folder)) {
            presenter.refreshUnreadCount();
        }
        if (hostListener != null) {
            hostListener.refreshFolderView();
        }
    }

    @Override
    public void onSelectionActionDone() {
        selectedMails.clear();
        recount();
        showErrorMessage(getString(R.string.completed));
    }

    @Override
    public void onSelectionActionFailed() {
        showErrorMessage(getString(R.string.error));
    }

    @Override
    public void onDestroyView() {
        // The presenter is null when no navigation controller was found. Otherwise the view is
        // detached before the fragment's views are torn down.
        if (presenter != null)
            presenter.detach();
        super.onDestroyView();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters the rows on each keystroke. Returning false leaves the rest of the handling to
        // the SearchView.
        if (adapter != null)
            ((MailListAdapter) adapter).filter(newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit is not handled; typing already filtered the list.
        return false;
    }

    @Override
    public void onResume() {
        // Every resume asks the presenter to reload, before the base class's onResume.
        if (presenter != null)
            presenter.reload();
        super.onResume();
    }
}
