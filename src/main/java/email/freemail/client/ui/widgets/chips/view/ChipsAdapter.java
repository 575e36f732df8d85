/*
 * Holds the chips of a ChipsView and binds each one to an item_chip row. addChip and removeChip
 * first change the list, then notify the RecyclerView of the exact position, then call the owning
 * view's onChipAdded or onChipRemoved hook. Because of that order, the hooks see the new size. A
 * click on a row goes to the view's onChipClicked together with the clicked row view.
 */
package email.freemail.client.ui.widgets.chips.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import chips.ChipItem;

import de.hdodenhof.circleimageview.CircleImageView;

import email.freemail.client.R;

/**
 * The chips of one ChipsView, in insertion order. Each shows its title and, as avatar, its icon,
 * else its uri, else a letter tile.
 */
public class ChipsAdapter extends RecyclerView.Adapter<ChipsAdapter.ChipHolder> {
    /**
     * The public list is handed out as is by getSelectedChipList; changing it directly skips both
     * the notify calls and the hooks.
     */
    public final List<ChipItem> chips = new ArrayList<>();
    public final ChipsView chipsView;

    public ChipsAdapter(ChipsView chipsView) {
        this.chipsView = chipsView;
    }

    public void addChip(ChipItem chip) {
        chips.add(chip);
        notifyItemInserted(chips.size() - 1);
        chipsView.onChipAdded(chip);
    }

    public void removeChip(ChipItem chip) {
        // indexOf uses equals, so the first equal chip is removed; an unknown chip changes nothing
        // and calls no hook.
        int position = chips.indexOf(chip);
        if (position >= 0) {
            chips.remove(position);
            notifyItemRemoved(position);
            chipsView.onChipRemoved(chip);
        }
    }

    @Override
    public ChipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChipHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(ChipHolder holder, int position) {
        final ChipItem chip = chips.get(position);
        holder.label.setText(chip.getTitle());
        if (chip.getIcon() != null) {
            holder.avatar.setImageDrawable(chip.getIcon());
        } else if (chip.getUri() != null) {
            holder.avatar.setImageURI(chip.getUri());
        } else {
            holder.avatar.setImageBitmap(chipsView.letterTileProvider.createLetterTile(chip.getTitle()));
        }
        // The listener captures this chip, and each bind sets a new one, so a recycled row always
        // reports the chip it currently shows.
        holder.itemView.setOnClickListener(view -> chipsView.onChipClicked(view, chip));
    }

    @Override
    public int getItemCount() {
        return chips.size();
    }

    public static class ChipHolder extends RecyclerView.ViewHolder {
        public final CircleImageView avatar;
        public final TextView label;

        public ChipHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.chip_avatar);
            label = view.findViewById(R.id.chip_label);
        }
    }
}
