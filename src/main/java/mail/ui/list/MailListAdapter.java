/*
 * Base RecyclerView adapter for a mail list. It holds the visible messages in items, binds each
 * one to a MailViewHolder row, and reports user actions by message id through the Consumer fields.
 * onBindViewHolder does the shared binding and then calls the subclass hook bindContent, and
 * bindRecipients also applies the unread style. Selection is stored in each message's seen field
 * together with selectionMode, and filter swaps items against the allItems snapshot. swipeHelper
 * tracks swipe state per message id.
 */
package mail.ui.list;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mail.folder.MailFolders;
import app.mail.mapping.MailMessageUtils;

import app.mail.model.MailMessage2;
import app.mail.db.MailFlag2;
import app.mail.model.Recipient;

import util.AndroidUtils;

import recipients.RecipientAdapter;

import email.freemail.client.R;
import email.freemail.client.ui.adapters.mails.MailViewHolder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import helpers.ColorResolver;
import helpers.DateFormatter;

import state.ViewStateHelper;

import swipe.AvatarDrawables;
import swipe.Consumer;
import swipe.LoadMoreListener;

public abstract class MailListAdapter<T extends MailMessage2, V extends View.OnClickListener & View.OnLongClickListener>
        extends RecyclerView.Adapter
        implements MailListContract<T> {

    /**
     * Each action callback receives the message id. A callback that is null at bind time leaves
     * its swipe or favourite control without a listener from this adapter.
     */
    public Consumer<String> removeListener;
    public Consumer<String> replyListener;
    public Consumer<String> spamListener;
    public Consumer<String> favoriteListener;
    public Consumer<String> unfavoriteListener;
    public Consumer<String> selectListener;
    public Consumer<String> deselectListener;

    public final LayoutInflater inflater;

    /**
     * Called with the id of the last item when the row near the end is bound; see
     * onBindViewHolder.
     */
    public LoadMoreListener loadMoreListener;

    @NonNull
    public final Context context;

    /**
     * The rows currently shown. The constructor copies the given list into it, so later changes to
     * that list are not seen here.
     */
    public final LinkedList<T> items = new LinkedList<>();
    public final ViewStateHelper swipeHelper = new ViewStateHelper();
    public  V clickListener;
    /**
     * Snapshot of the unfiltered items. It is filled on the first filter call and emptied when the
     * query is cleared, so an empty snapshot means no filter is active.
     */
    public LinkedList<T> allItems = new LinkedList<>();
    /**
     * Holds the adapter of the row most recently bound by bindRecipients; setUnreadStyle writes to
     * it.
     */
    public RecipientAdapter recipientAdapter;
    /**
     * Suppresses the load-more callback while true; this class only reads it.
     */
    public boolean loadingMore = false;
    /**
     * While true, a tap toggles a row's selection instead of opening it.
     */
    public boolean selectionMode = false;

    public T getItem(int position) {
        return items.get(position);
    }

    public MailListAdapter(
            @NonNull Context context,
            @NonNull List<T> items,
            @NonNull V clickListener
            ) {

        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.clickListener = clickListener;
        this.items.addAll(items);
        this.context = context;
        // Lets only one swiped row be open at a time.
        this.swipeHelper.openOnlyOne = true;
    }

    public void clearSelection() {
        // Selection is kept in each message's seen field. Every marked message is reset and its
        // row redrawn, then selection mode ends.
        for(int i = 0; i < items.size(); i++) {
            T obj = items.get(i);
            if(obj.seen) {
                obj.seen = false;
                notifyItemChanged(i);
            }
        }
        selectionMode = false;
    }

    @NonNull
    @Override
    public MailViewHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = new ContextThemeWrapper(this.context, AndroidUtils.getThemeResId(this.context));
        View inflated = View.inflate(context, R.layout.view_mail, null);
        return new MailViewHolder<>(inflated, clickListener);
    }

    public void onBindViewHolder(
            @NonNull final MailViewHolder holder,
            final int position
    ) {
        final T mailMessage = items.get(position);
        // Swipe state is keyed by message id rather than by position.
        this.swipeHelper.bind(
                holder.mMailContainer,
                mailMessage.getId()
        );

        setSelectedBackground(holder, mailMessage.seen);

        // Picks the row that triggers loading more: five before the end when there are more than
        // five items, otherwise the last row. With 20 items that is row 15. With 5 items, 5 - 5 =
        // 0 is not above zero, so it is row 4. Row 0 never triggers, so a one-item list never asks
        // for more.
        int endLoading = (items.size() - 5 > 0) ? items.size() - 5 : items.size() - 1;
        if (!loadingMore && 0 != position && position == endLoading) {
            LoadMoreListener listener = this.loadMoreListener;
            if (listener != null) {
                // Passes the id of the last item, not the id of the row being bound.
                listener.onLoadMore(items.getLast().getId());
            }
        }

        holder.mMessageId.setText(mailMessage.getId());
        holder.mFolderName.setText(mailMessage.folder);

        // Subclass hook; the subclasses fill the recipient strip and the unread style here.
        bindContent(holder, mailMessage);

        // Uses the created date, which MessageParser takes from the received date; a mail without
        // one shows no date.
        String date = mailMessage.getCreatedDate() != null ? DateFormatter.formatDate(mailMessage.getCreatedDate(), "dd MMM") : "";

        holder.mDate.setText(date);

        boolean noAttachments = mailMessage.attachments.isEmpty();
        holder.mAttachments.setVisibility(noAttachments ? GONE : VISIBLE);

        boolean answered = mailMessage.systemFlags.contains(MailFlag2.ANSWERED);

        holder.mIsAnswered.setVisibility(answered ? View.VISIBLE : View.GONE);

        // getSubject must not be null; an empty subject shows the empty_subject string instead.
        boolean isSubjectEmpty = mailMessage.getSubject().equals("");
        CharSequence subject = isSubjectEmpty ? context.getText(R.string.empty_subject) : mailMessage.getSubject();

        holder.mSubject.setText(subject);

        String body = mailMessage.getPlainText();
        holder.mMailBody.setText(body);

        setBookmarkVisible(holder, mailMessage.flagged);

        // Avatar from the first sender; with no senders, the view keeps whatever drawable it
        // already had.
        setLogo(holder.mLogoIcon, mailMessage.senders, mailMessage.color);


        // In selection mode, a tap toggles the row's selected state and reports it to
        // selectListener or deselectListener. Outside selection mode, the tap is forwarded to
        // clickListener.
        holder.mContainer.setOnClickListener(v -> {
            Consumer<String> listener;

            if(selectionMode) {

                if(!mailMessage.seen) {
                    // can be reached only if selection is active
                    mailMessage.seen = true;
                    setSelectedBackground(holder, true);
                    if((listener = selectListener) != null)
                        listener.accept(mailMessage.getId());

                } else {
                    mailMessage.seen = false;
                    setSelectedBackground(holder, false);
                    if((listener = deselectListener) != null)
                        listener.accept(mailMessage.getId());
                }

            } else {
                // the tap goes on to clickListener; the row keeps this listener for selection
                clickListener.onClick(holder.mContainer);
            }
        });

        // A long press starts selection only when selectListener is set and selection is not
        // already on, and it marks this row as the first selected. Returning true consumes the
        // press in every case.
        holder.mContainer.setOnLongClickListener(v -> {

            if(selectListener != null) {

                if(!selectionMode) {

                    selectionMode = true;

                    mailMessage.seen = true;
                    setSelectedBackground(holder, true);
                    selectListener.accept(mailMessage.getId());
                }
            }

            return true;
        });

        if (null != this.removeListener) {
            holder.mRemoveAction.setOnClickListener(e -> {
                // Remove reports first and then closes the swipe; reply and spam close the swipe
                // first and then report.
                removeListener.accept(mailMessage.getId());
                swipeHelper.closeItem(mailMessage.getId());
            });
        }

        if (null != this.replyListener) {
            holder.mReplyAction.setOnClickListener(e -> {
                swipeHelper.closeItem(mailMessage.getId());
                replyListener.accept(mailMessage.getId());
            });
        }

        if (null != this.spamListener) {
            holder.mToSpamAction.setOnClickListener(e -> {
                swipeHelper.closeItem(mailMessage.getId());
                spamListener.accept(mailMessage.getId());
            });
        }

        // Exactly one of the two favourite buttons is visible, matching the message's stored
        // flagged value.
        if (!mailMessage.flagged) {
            holder.mFromFavorite.setVisibility(View.GONE);
            holder.mToFavorite.setVisibility(VISIBLE);
        } else {
            holder.mFromFavorite.setVisibility(VISIBLE);
            holder.mToFavorite.setVisibility(View.GONE);
        }

        if (null != this.favoriteListener) {
            holder.mToFavorite.setOnClickListener(e -> {
                // The views switch at once, before the callback runs; the message's flagged field
                // is not changed here.
                holder.mFromFavorite.setVisibility(VISIBLE);
                holder.mToFavorite.setVisibility(View.GONE);
                setBookmarkVisible(holder, true);
                favoriteListener.accept(mailMessage.getId());
            });
        }

        if (null != this.unfavoriteListener) {
            holder.mFromFavorite.setOnClickListener(e -> {
                holder.mFromFavorite.setVisibility(View.GONE);
                holder.mToFavorite.setVisibility(VISIBLE);
                setBookmarkVisible(holder, false);
                unfavoriteListener.accept(mailMessage.getId());
            });
        }
    }

    public boolean containsIgnoreCase(Object field, String q) {
        // A null field never matches. Other values are compared through toString,
        // case-insensitively, so q must not be null.
        if(field == null) {
            return false;
        }
        return field.toString().toLowerCase().contains(q.toLowerCase());
    }

    public boolean containsMatch(List<Recipient> recipients, String q) {
        for(Recipient rec: recipients) {
            if(containsIgnoreCase(rec.email, q) || containsIgnoreCase(rec.name, q)) {
                return true;
            }
        }
        return false;
    }

    public void filter(String query) {

        // The first call from an unfiltered state saves the full list. Later calls filter that
        // saved list, so both narrowing and widening the query work from all items.
        if(allItems.size() == 0) {
            allItems.addAll(this.items);
        }
        this.items.clear();

        // An empty query restores the snapshot and then clears it.
        if(query.length() == 0) {

            this.items.addAll(allItems);
            allItems.clear();

        } else {
            for (T mail : this.allItems) {
                // A mail matches on its subject, on any sender or recipient name or email, or on
                // the text of its created or modified date. Dates are compared through
                // Date.toString, so a query such as jan matches dates in January.
                if (
                        containsIgnoreCase(mail.getSubject(), query) ||
                        containsMatch(mail.getRecipients(), query) ||
                        containsMatch(mail.getSenders(), query) ||
                        containsIgnoreCase(mail.getCreatedDate(), query) ||
                        containsIgnoreCase(mail.getModifiedDate(), query)
                ) {
                    this.items.add(mail);
                }
            }
        }

        notifyDataSetChanged();
    }

    public void setUnreadStyle(MailViewHolder holder, boolean unread) {
        if (unread) {
            holder.mSubject.setTypeface(null, Typeface.BOLD);
            holder.mIsNotSeen.setVisibility(View.VISIBLE);
            // Needs recipientAdapter to be set, which bindRecipients does before calling this; the
            // flag is written on that adapter.
            this.recipientAdapter.unread = true;
        } else {
            holder.mSubject.setTypeface(null, Typeface.NORMAL);
            holder.mIsNotSeen.setVisibility(View.GONE);
            this.recipientAdapter.unread = false;
        }
    }

    /**
     * Prepara la view con i destinatari da mostrare
     *
     * @param holder il view holder dell'item della lista
     * @param mail   la mail di cui mostrare mittenti o destinatari
     */
    public void bindRecipients(
            MailViewHolder holder,
            T mail
    ) {

        List<Recipient> addresses = new ArrayList<>();
        // Inbox rows list senders and every other folder lists recipients, decided by comparing
        // the mail's folder name with MailFolders.inboxFolder(); getFolder must not be null.
        addresses.addAll(mail.getFolder().equals(MailFolders.inboxFolder()) ? mail.getSenders() : mail.getRecipients());

        // A new layout manager and RecipientAdapter are created on every bind, and the
        // recipientAdapter field keeps the latest one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext(), RecyclerView.HORIZONTAL, false);
        holder.mRecipient.setLayoutManager(layoutManager);

        recipientAdapter = new RecipientAdapter(
                inflater.getContext(),
                addresses,
                mail.getFolder(),
                mail.getId()
        );

        holder.mRecipient.setAdapter(recipientAdapter);

        if (MailMessageUtils.isUnread(mail.getSystemFlags())) {
            setUnreadStyle(holder, true);
        } else {
            setUnreadStyle(holder, false);
        }
    }

    public void setLogo(ImageView imgView, List<Recipient> recipients, int color) {
        // Leaves the image unchanged when the list is null or empty.
        if(recipients != null && recipients.size() > 0) {

            Recipient recipient = recipients.get(0);
            imgView.setImageDrawable(AvatarDrawables.createAvatar(recipient.name, recipient.email));

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Bridges the raw RecyclerView.Adapter signature to the typed method; the cast holds
        // because onCreateViewHolder only creates MailViewHolder instances.
        onBindViewHolder((MailViewHolder) holder, position);
    }

    public abstract void bindContent(MailViewHolder holder, T mail);

    /**
     * Aggiunge per prime le mail tra gli item
     *
     * @param mLastMails le mail da aggiungere
     */
    public void addAllToTop(List<T> mLastMails) {
        // An empty list does nothing and sends no change notification.
        if (mLastMails.size() > 0) {
            this.items.addAll(0, mLastMails);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    @Override
    public long getItemId(int position) {
        // The id is the position, so it moves with the row rather than staying with a message.
        return position;
    }

    /**
     * Restituisce l'hostato del primo oggetto
     *
     * @return l'hostato del primo oggetto
     */
    @Nullable
    public T getFirstItem() {
        // Returns null for an empty list.
        return this.items.size() == 0 ? null : this.items.getFirst();
    }

    /**
     * Indica se la historyList degli hostati contiene oggetti
     *
     * @return true nel caso la historyList sia vuota, false altrimenti
     */
    public boolean isEmpty() {
        return this.items.isEmpty();
    }


    public T findById(String id) {
        // Linear search by id; returns the first match, or null.
        for(T mail: items) {
            if(mail.getId().equals(id)) {
                return mail;
            }
        }
        return null;
    }

    public int indexOf(T mail) {
        for(int i = 0; i < items.size(); i++) {
            // Matches by id rather than object identity, so another instance of the same message
            // is found.
            if(items.get(i).getId().equals(mail.getId())) {
                return i;
            }
        }
        return -1;
    }

    public void removeById(String id) {
        int index = -1;
        for(int i = 0; i < items.size(); i++) {
            // Only the first item with the id is removed and its position notified; an unknown id
            // changes nothing.
            if(items.get(i).getId().equals(id)) {
                index = i;
                break;
            }
        }

        if(index >= 0) {
            items.remove(index);
            this.notifyItemRemoved(index);
        }
    }

    public void removeAll(List<String> ids) {
        // Removes each id in turn, with a separate notification for each.
        for(String id: ids) {
            removeById(id);
        }
    }

    /**
     * Mostra l'indicatore di preferenza
     *
     * @param holder    il view holder con l'icona che indica la preferenza
     * @param visible   se mostrare o meno
     */
    public void setBookmarkVisible(MailViewHolder holder, boolean visible) {
        // INVISIBLE keeps the icon's space, so the row layout does not shift when the bookmark
        // toggles.
        holder.mBookmark.setVisibility(visible ? VISIBLE : View.INVISIBLE);
    }

    /**
     * Imposta il colore di sfondo selezionato.
     *
     * @param holder   il view holder da colorare
     * @param selezionato se lo sfondo rappresenta la view selezionata
     */
    public void setSelectedBackground(MailViewHolder holder, boolean selezionato) {
        if (context == null) {
            return;
        }

        // The colours come from theme attributes resolved against the adapter's context.
        holder.mContainer.setBackgroundColor(
                ColorResolver.resolveColor(
                        context,
                        selezionato ? R.attr.selectedMailItemBackgroundColor : R.attr.unselectedMailItemBackgroundColor
                )
        );
    }

}
