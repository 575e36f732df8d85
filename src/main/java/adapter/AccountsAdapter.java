/*
 * Binds each MailAccount2 to a row that shows its display name, its login and an avatar built from
 * both. Rows are inflated in the app theme from the adapter's context. The list is copied at
 * construction, so the adapter's item count comes only from that copy. stateSaver is bound by
 * login on each bind, so anything it keeps for a row follows the account rather than the recycled
 * holder.
 */
package adapter;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.mail.model.MailAccount2;

import email.freemail.client.R;
import email.freemail.client.ui.adapters.accounts.AccountsManageViewHolder;

import java.util.ArrayList;
import java.util.List;

import state.ViewStateHelper;

import swipe.AvatarDrawables;
import swipe.Consumer;

import util.AndroidUtils;

/**
 * The accounts to manage. Each row swipes open to an edit and a remove pane, which hand the row's
 * account to the callbacks.
 */
public class AccountsAdapter extends RecyclerView.Adapter<AccountsManageViewHolder> {

    public final Context context;
    public final List<MailAccount2> accounts;
    public final Consumer<MailAccount2> onRemove;
    public final Consumer<MailAccount2> onEdit;
    public final ViewStateHelper stateSaver = new ViewStateHelper();

    public AccountsAdapter(Context context, List<MailAccount2> accounts, Consumer<MailAccount2> onRemove, Consumer<MailAccount2> onEdit) {
        this.context = context;
        // A copy, so adding to or removing from the caller's list does not change what this
        // adapter shows.
        this.accounts = new ArrayList<>(accounts);
        this.onRemove = onRemove;
        this.onEdit = onEdit;
    }

    @NonNull
    @Override
    public AccountsManageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Wraps the context in the theme from AndroidUtils before inflating. The null parent means
        // the layout's root gets no layout parameters from the RecyclerView.
        View view = View.inflate(new ContextThemeWrapper(context, AndroidUtils.themeResource(context)), R.layout.view_account_manage, null);
        return new AccountsManageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountsManageViewHolder holder, int position) {
        MailAccount2 account = accounts.get(position);
        // Keyed by login, so two rows with the same login share one entry.
        stateSaver.bind(holder.mMainContainer, account.login);
        holder.mAccountName.setText(account.displayName);
        holder.mAccountMail.setText(account.login);
        holder.mAccountLogo.setImageDrawable(AvatarDrawables.createAvatar(account.displayName, account.login));
        // Listeners are replaced on every bind, so a recycled holder's panes act on the account
        // bound now and not on an earlier one.
        holder.mRemovePane.setOnClickListener(v -> onRemove.accept(account));
        holder.mEditPane.setOnClickListener(v -> onEdit.accept(account));
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }
}
