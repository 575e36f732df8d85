/*
 * Shows a folder's mails in a list and keeps that list in step with a presenter. onCreateView
 * builds the presenter from the navigation controller's app component and attaches the fragment as
 * its view. When the arguments carry a token, it also creates the adapter, wires the list and
 * starts at most one load, chosen by argument key. The presenter then pushes mails back through
 * showMails and updateMail, while onResume and onDestroyView start and stop it. Toolbar search
 * text filters the adapter.
 */
package email.freemail.client.ui.activities.selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.mail.mapping.AccountValidator;
import app.mail.model.MailMessage2;
import app.presenter.Token;

import mail.ui.list.MailListAdapter;
import mail.ui.list.MailListContract;

import util.AndroidUtils;

import email.freemail.client.R;
import email.freemail.client.ui.widgets.RecyclerViewEmptySupport;

import repository.EmailRepository;

import io.reactivex.disposables.CompositeDisposable;

import app.presenter.BaseFragment;

import screens.FolderView;
import screens.FragmentListener;

import selection.ItemClickListener;
import selection.Presenter;
import selection.ScrollListener;
import selection.SelectionPresenter;
import selection.SelectionView;

import di.DaggerNavigationController;
import di.NavigationController;

import java.util.List;

/**
 * Displays the mails of a folder and notifies the {@link FolderView}
 * when the folders need to be reloaded.
 */

public class SelectionFragment extends BaseFragment
        implements SelectionView, SearchView.OnQueryTextListener{

    @BindView(R.id.swipe_refresh_folder)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.list_mails)
    public RecyclerViewEmptySupport mListMails;

    /**
     * The adapter and presenter both stay null when onCreateView finds no navigation controller.
     * The adapter also stays null when the arguments hold no token, and later callbacks that check
     * for null depend on this.
     */
    public MailListContract<MailMessage2> adapter;
    public Presenter<SelectionView> presenter;
    public FolderView listener;
    public FragmentListener navigator;

    public SelectionFragment() {
        //Required empty constructor
    }

    /**
     * Takes the fragment as a parameter instead of using this. The holder's current adapter
     * position picks the mail from the adapter, and the presenter receives that mail with the
     * folder name and context.
     */
    public static void openMail(SelectionFragment selectionFragment, RecyclerView.ViewHolder holder,
                          String folder) {
        int position = holder.getAdapterPosition();
        MailMessage2 mail = ((MailListAdapter) selectionFragment.adapter).getItem(position);
        selectionFragment.presenter.onMailSelected(selectionFragment.getContext(), folder, mail);
    }

    @Override
    @Deprecated
    public void onRefreshRequested() {
    }

    @Override
    public void showMails(List<MailMessage2> messages) {
        // Messages that arrive after the view is gone are dropped rather than added to a list no
        // longer on screen.
        if (getView() == null) {
            return;
        }
        ((MailListAdapter) adapter).addAllToTop(messages);
        mListMails.dataObserver.onChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mails_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Pull-to-refresh is switched off, so the swipe gesture has no effect on this list.
        mSwipeRefreshLayout.setEnabled(false);

        NavigationController navigationController = getNavigationController();

        if (navigationController != null) {

            // Any controller that is not a DaggerNavigationController throws ClassCastException here.
            DaggerNavigationController component = (DaggerNavigationController) navigationController;

            EmailRepository repository = component.appComponent.emailRepository();
            AndroidUtils.checkNotNull(repository, "Cannot return null from a non-@Nullable component method");
            CompositeDisposable subscriptions = component.appComponent.compositeDisposable();
            AndroidUtils.checkNotNull(subscriptions, "Cannot return null from a non-@Nullable component method");
            AccountValidator validator = component.appComponent.accountValidator();
            AndroidUtils.checkNotNull(validator, "Cannot return null from a non-@Nullable component method");
            // A new presenter is built on each view creation from the component's repository,
            // subscription container and account validator.
            SelectionPresenter<SelectionView> selectionPresenter =
                    new SelectionPresenter<>(repository, subscriptions, validator);
            AndroidUtils.checkNotNull(selectionPresenter, "Cannot return null from a non-@Nullable @Provides method");
            presenter = selectionPresenter;

            presenter.attachView(this);

            if (getArguments() != null) {
                Token token = getArguments().getParcelable("f_f");
                // Without a token, the view is returned with the presenter attached but with no
                // adapter or list listeners, so the list stays empty.
                if (token == null) {
                    return rootView;
                }

                String folder = token.value;

                // The adapter is created for the folder name. Other methods cast it to
                // MailListAdapter, so it must be that type.
                adapter = AndroidUtils.createAdapter(folder, getContext());

                mListMails.addOnItemTouchListener(
                        new ItemClickListener(this, folder));

                mListMails.setRightDrawable(R.drawable.ic_reply);

                mListMails.setRightColor(R.color.colorRespond);

                mListMails.addOnScrollListener(new ScrollListener(this));

                mListMails.setAdapter((RecyclerView.Adapter) adapter);

                // Keys are checked in this order, and only the first match starts a load. With
                // none of the three keys, nothing is loaded here. For example, arguments holding
                // both "s_o_u" and "s_w_b" run only loadOutbox.
                if (getArguments().containsKey("s_o_u")) {
                    presenter.loadOutbox();
                } else if (getArguments().containsKey("s_w_a")) {
                    presenter.loadWaiting();
                } else if (getArguments().containsKey("s_w_b")) {
                    presenter.loadStarred();
                }
            }
        }
        return rootView;
    }

    @Override
    public void updateMail(MailMessage2 message) {
        if (getArguments() == null) {
            return;
        }

        // Some filtered lists drop the mail; otherwise the item is updated in place.
        if (getArguments().containsKey("s_w_b") && !message.flagged) {
            // Under key "s_w_b", a mail whose flag is cleared is removed and the folders are
            // reloaded. A flagged mail falls through to the in-place update below. For example, an
            // unflagged mail at index 3 is removed, and item 3 is reported as removed.
            MailListAdapter mailAdapter = (MailListAdapter) adapter;
            int position = mailAdapter.indexOf(message);
            // A negative index means the mail is not in the list, but the folder reload below
            // still happens.
            if (position >= 0) {
                mailAdapter.items.remove(position);
                mailAdapter.notifyItemRemoved(position);
            }
            if (listener != null)
                listener.reloadFolders();
            return;
        }

        // Under key "s_o_u", any updated mail leaves the list whatever its flag, and no folder
        // reload is requested.
        if (getArguments().containsKey("s_o_u")) {
            MailListAdapter mailAdapter = (MailListAdapter) adapter;
            int position = mailAdapter.indexOf(message);
            if (position >= 0) {
                mailAdapter.items.remove(position);
                mailAdapter.notifyItemRemoved(position);
            }
            return;
        }
        MailListAdapter mailAdapter = (MailListAdapter) adapter;
        int position = mailAdapter.indexOf(message);
        if (position >= 0) {
            mailAdapter.items.set(position, message);
            mailAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void setListener(FolderView listener) {
        this.listener = listener;
    }

    @Override
    public void setNavigator(FragmentListener navigator) {
        this.navigator = navigator;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false passes every menu item on to other handlers, since none is handled here.
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_toolbar_selection, menu);
        // Without a view, the menu is inflated, but the search box and empty views are not wired.
        if(getView() == null) {
            return;
        }
        MenuItem searchItem = menu.findItem(R.id.tb_action_search);
        if (searchItem != null) {
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            searchView.setOnQueryTextListener(this);
        }

        MenuItem[] emptyItems = new MenuItem[0];
        MenuItem[] nonEmptyItems = new MenuItem[]{menu.findItem(
                R.id.tb_action_search)};
        mListMails.setEmptyViews(getView().
                        findViewById(R.id.ll_empty_folder_stub),
                emptyItems,
                nonEmptyItems);
    }

    @Override
    public void onDestroyView() {
        // The presenter, when there is one, is stopped before the superclass tears the view down.
        if (presenter != null)
            presenter.stop();
        super.onDestroyView();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets SearchView run its default submit handling. Filtering already
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (adapter != null)
            ((MailListAdapter) adapter).filter(newText);
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter, when there is one, starts after the superclass resume, on every resume.
        if (presenter != null)
            presenter.start();
    }
}
