/*
 * A mail-list fragment that builds its own MailsPresenter in onCreateView from dependencies the
 * navigation component's app component supplies. It attaches itself as that presenter's screen and
 * detaches it in onDestroyView. The presenter can then call the swipe setters, which install
 * listeners on the list. Each swipe looks up the mail at the row's adapter position and passes it,
 * with the folder, to onMailSwiped.
 */
package mailspresenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import mail.ui.list.MailListAdapter;

import di.DaggerNavigationController;

import io.reactivex.disposables.CompositeDisposable;

import util.AndroidUtils;

import email.freemail.client.R;
import email.freemail.client.ui.activities.mails.MailsFragment;

import app.mail.model.MailMessage2;

import modules.ActivityModule;

import repository.EmailRepository;

import swipe.SwipeRecyclerView;

import app.mail.mapping.AccountValidator;

public class SearchableMailsFragment extends MailsFragment implements SwipeRefreshLayout.OnRefreshListener,
        SearchView.OnQueryTextListener, MailsScreen {

    /**
     * Shadows the superclass presenter field. It stays null when onCreateView finds no component.
     */
    public SwipeMailsPresenter<MailsScreen> presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With no component, both presenters are left unset and only the superclass view is built.
        DaggerNavigationController component = (DaggerNavigationController) getNavigationController();
        if (component != null) {
            // This sets the superclass's own presenter, which is separate from the one built below
            // for this class.
            super.presenter = component.mailsPresenter();
            ActivityModule module = component.activityModule;
            EmailRepository mailRepository = component.appComponent.emailRepository();
            // Each dependency is null-checked as it is fetched, so a component returning null
            // fails here with this message rather than later inside the presenter.
            AndroidUtils.checkNotNull(mailRepository, "Cannot return null from a non-@Nullable component method");
            CompositeDisposable disposables = component.appComponent.compositeDisposable();
            AndroidUtils.checkNotNull(disposables, "Cannot return null from a non-@Nullable component method");
            AccountValidator accountValidator = component.appComponent.accountValidator();
            AndroidUtils.checkNotNull(accountValidator, "Cannot return null from a non-@Nullable component method");

            MailsPresenter<MailsScreen> mailsPresenter = new MailsPresenter<>(mailRepository, disposables, accountValidator);
            if (module == null) {
                throw new NullPointerException();
            }
            AndroidUtils.checkNotNull(mailsPresenter, "Cannot return null from a non-@Nullable @Provides method");
            this.presenter = mailsPresenter;
            // The screen is attached before super.onCreateView runs, so the presenter holds this
            // fragment before the view hierarchy exists.
            mailsPresenter.onAttach(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Null when onCreateView found no component, so there is nothing to detach.
        if (presenter != null)
            presenter.onDetach();
        super.onDestroyView();
    }

    @Override
    public void setSwipeActions(String folder) {
        // Both directions act alike. The row's mail is read from the adapter, cast to
        // MailListAdapter, and sent to the presenter with the folder captured from this call.
        mListMails.attachSwipeActions(new SwipeRecyclerView.SwipeListener() {
            @Override
            public void onSwipedLeft(RecyclerView.ViewHolder viewHolder) {
                int adapterPosition = viewHolder.getAdapterPosition();
                MailMessage2 swipedMail = ((MailListAdapter) adapter).getItem(adapterPosition);
                SearchableMailsFragment.this.presenter.onMailSwiped(getContext(), folder, swipedMail);
            }

            @Override
            public void onSwipedRight(RecyclerView.ViewHolder viewHolder) {
                int adapterPosition = viewHolder.getAdapterPosition();
                MailMessage2 swipedMail = ((MailListAdapter) adapter).getItem(adapterPosition);
                SearchableMailsFragment.this.presenter.onMailSwiped(getContext(), folder, swipedMail);
            }
        });
    }

    @Override
    public void setReplySwipeActions(String folder) {
        // Forwards swipes just as setSwipeActions does, through onRowSwiped. It also gives the
        // right swipe the reply icon and colour.
        mListMails.attachSwipeActions(new SwipeRecyclerView.SwipeListener() {
            @Override
            public void onSwipedLeft(RecyclerView.ViewHolder viewHolder) {
                onRowSwiped(viewHolder, folder);
            }

            @Override
            public void onSwipedRight(RecyclerView.ViewHolder viewHolder) {
                onRowSwiped(viewHolder, folder);
            }
        });
        mListMails.setRightDrawable(R.drawable.ic_reply);
        mListMails.setRightColor(R.color.colorRespond);
    }

    /**
     * Shared by both directions of the reply listener. Reads whatever position the view holder
     * reports and forwards that mail.
     */
    private void onRowSwiped(RecyclerView.ViewHolder viewHolder, String folder) {
        int adapterPosition = viewHolder.getAdapterPosition();
        MailMessage2 mailMessage = ((MailListAdapter) adapter).getItem(adapterPosition);
        this.presenter.onMailSwiped(getContext(), folder, mailMessage);
    }
}
