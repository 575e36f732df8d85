package contacts.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import email.freemail.client.R;
import email.freemail.client.ui.activities.contacts.detail.ContactActivity;
import email.freemail.client.ui.adapters.contacts.ContactsViewHolder;

import app.mail.model.Recipient;

import swipe.AvatarDrawables;

import java.util.ArrayList;
import java.util.List;

import state.ViewStateHelper;

import util.AndroidUtils;

/**
 * Shows Recipient contacts from items. Callers fill items and must notify the adapter so the
 * changes appear.
 */
public class ContactsAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final ContactClickListener replyListener;
    public final ContactClickListener removeListener;
    public final List<Recipient> items = new ArrayList<>();
    public final Context context;
    public final ViewStateHelper stateSaver = new ViewStateHelper();

    public ContactsAdapter(Context ctx, ContactClickListener replyListener, ContactClickListener removeListener) {
        this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.replyListener = replyListener;
        this.removeListener = removeListener;
        this.context = ctx;
        // Opening one row closes the others, for the adapter's whole life.
        stateSaver.openOnlyOne = true;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ContactsViewHolder vh = (ContactsViewHolder) holder;

        final Recipient item = items.get(position);

        stateSaver.bind(vh.mContainer, item.getEmail());

        // The name line is shown only when it differs from the address. The check is
        // case-sensitive, and getName must not be null.
        if (!item.getName().equals(item.getEmail())) {
            vh.mName.setVisibility(View.VISIBLE);
            vh.mName.setText(item.getName());
        } else {
            vh.mName.setVisibility(View.GONE);
        }

        vh.mAddress.setText(item.getEmail());

        // Each bind replaces the listeners so they capture the recipient now at this position.
        vh.mMainView.setOnClickListener(v -> ContactActivity.start(inflater.getContext(), item.getEmail()));

        vh.mRemoveAction.setOnClickListener(v -> removeListener.onContactClick(item.getEmail()));

        vh.mReplyAction.setOnClickListener(v -> replyListener.onContactClick(item.getEmail()));

        Drawable avatar = AvatarDrawables.createAvatar(item.getName(), item.getEmail());
        vh.mAvatar.setImageDrawable(avatar);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The app theme is applied before inflating. The parent is null, so this call does not
        // attach the view.
        View view = View.inflate(new ContextThemeWrapper(context, AndroidUtils.themeResource(context)), R.layout.view_contact, null);

        return new ContactsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
