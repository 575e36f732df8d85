package email.freemail.client.ui.adapters.accounts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.mail.model.MailAccount2;

import email.freemail.client.R;

import java.util.List;

import swipe.AvatarDrawables;
import swipe.Consumer;

/**
 * The accounts in the drawer's header; a tap on a row hands its account to onSelect.
 */
public class NavigationAccountsAdapter extends RecyclerView.Adapter<AccountsViewHolder> {

    public final List<MailAccount2> accounts;
    public final Consumer<MailAccount2> onSelect;

    public NavigationAccountsAdapter(List<MailAccount2> accounts, Consumer<MailAccount2> onSelect) {
        this.accounts = accounts;
        this.onSelect = onSelect;
    }

    @NonNull
    @Override
    public AccountsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_account, parent, false);
        return new AccountsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountsViewHolder holder, int position) {
        MailAccount2 account = accounts.get(position);
        holder.mAccountName.setText(account.displayName);
        holder.mAccountMail.setText(account.login);
        holder.mAccountLogo.setImageDrawable(AvatarDrawables.createAvatar(account.displayName, account.login));
        holder.mContainer.setOnClickListener(v -> onSelect.accept(account));
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }
}
