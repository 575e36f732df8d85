/*
 * Shows contacts as a filterable suggestion list in a RecyclerView and turns a tapped suggestion
 * into a chip in the given ChipsInput. The constructor drops entries without a title, sorts the
 * rest in locale-aware title order and seeds three lists with the result. getFilter builds one
 * SuggestionFilter over filteredItems. Its performFiltering picks matches on a worker thread, and
 * publishResults copies them into visibleItems. visibleItems is the only list that getItemCount
 * and onBindViewHolder read. Binding fills each row's avatar, title and subtitle and applies the
 * optional tints.
 */
package app.contacts.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import email.freemail.client.ui.widgets.chips.edit.ChipsInput;

import de.hdodenhof.circleimageview.CircleImageView;

import app.resources.ViewIds;

import email.freemail.client.R;

import icons.IconSource;
import app.ui.display.LetterTileProvider;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * This class performs recycling of contact items inside a RecyclerView, using
 * the Filter interface to suggest results that match the typed text
 */
public class ContactSuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
	public Context context;

	/**
	 * All three lists start with the same sorted, titled contacts. Filtering reads filteredItems
	 * as its source and replaces only the contents of visibleItems.
	 */
	public List<IconSource> allItems = new ArrayList<>();
	public List<IconSource> filteredItems = new ArrayList<>();
	public List<IconSource> visibleItems = new ArrayList<>();
	public Comparator<IconSource> comparator;
	public Collator collator;

	public LetterTileProvider initialsGenerator;
	public ColorStateList backgroundTint;
	public ColorStateList textTint;

	/**
	 * Created on the first getFilter call and reused by every later call.
	 */
	public SuggestionFilter filter;
	public ChipsInput chipsInput;

	static {
		ContactSuggestionAdapter.class.toString();
	}

	public ContactSuggestionAdapter(Context context, RecyclerView recyclerView, List<? extends IconSource> items, ChipsInput chipsInput, ColorStateList backgroundTint, ColorStateList textTint) {
		this.context = context;

		this.collator = Collator.getInstance(Locale.getDefault());
		// PRIMARY strength compares base letters only, so "emile" and "Émile" compare equal and
		// their relative order is left to the sort.
		this.collator.setStrength(Collator.PRIMARY);

		this.comparator = new Comparator<IconSource>() {
			@Override
			public int compare(IconSource a, IconSource b) {
				return collator.compare(a.getTitle(), b.getTitle());
			}
		};

		// Entries with a null title are removed from the caller's own list through its iterator,
		// so that list must support removal. Removing them here means the comparator and the
		// filter's lowercasing never meet a null title.
		Iterator<? extends IconSource> i = items.iterator();
		while (i.hasNext()) {
			IconSource iconSource = i.next();

			if (iconSource.getTitle() == null) {
				i.remove();
			}
		}

		// Sorts the caller's list in place, and that order is then copied into each of the three
		// lists.
		Collections.sort(items, comparator);

		allItems.addAll(items);
		filteredItems.addAll(items);
		visibleItems.addAll(items);

		initialsGenerator = new LetterTileProvider(context);

		this.backgroundTint = backgroundTint;
		this.textTint = textTint;
		this.chipsInput = chipsInput;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_list_filterable, viewGroup, false);
		return new ContactViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		final ContactViewHolder holder = (ContactViewHolder) viewHolder;

		// Row positions index visibleItems, matching getItemCount, so rows appear in the order of
		// the latest filter result.
		IconSource entry = visibleItems.get(i);

		// The avatar source is tried in order: URI, then drawable, then generated initials. When
		// chipsInput.showAvatar is false, the avatar is hidden.
		if (chipsInput.showAvatar && entry.getUri() != null) {
			holder.avatarView.setVisibility(View.VISIBLE);
			holder.avatarView.setImageURI(entry.getUri());
		} else if (chipsInput.showAvatar && entry.getDrawable() != null) {
			holder.avatarView.setVisibility(View.VISIBLE);
			holder.avatarView.setImageDrawable(entry.getDrawable());
		} else if (chipsInput.showAvatar) {
			holder.avatarView.setVisibility(View.VISIBLE);
			holder.avatarView.setImageBitmap(initialsGenerator.createLetterTile(entry.getTitle()));
		} else {
			holder.avatarView.setVisibility(View.GONE);
		}

		holder.nameView.setText(entry.getTitle());

		if (entry.getSubtitle() != null) {
			holder.infoView.setVisibility(View.VISIBLE);
			holder.infoView.setText(entry.getSubtitle());
		} else {
			holder.infoView.setVisibility(View.GONE);
		}

		if (backgroundTint != null) {
			// SRC_ATOP paints the tint's default color only over the background's opaque pixels,
			// so the background keeps its shape. This step needs the row view to have a
			// background.
			holder.itemView.getBackground().setColorFilter(backgroundTint.getDefaultColor(), PorterDuff.Mode.SRC_ATOP);
		}

		if (textTint != null) {
			holder.nameView.setTextColor(textTint);
			int textColor = textTint.getDefaultColor();
			// The subtitle gets the same color at alpha 150 of 255, about 59 percent opacity. A
			// default color of 0xFF336699 becomes 0x96336699.
			holder.infoView.setTextColor(Color.argb(150, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
		}

		// A new listener is set at each bind so that it captures this row's current entry, and
		// tapping the row adds that entry as a chip.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (chipsInput != null) {
					chipsInput.chipsAdapter.addChip(entry);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return visibleItems.size();
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new SuggestionFilter(this, filteredItems);
		}
		return filter;
	}

	public class ContactViewHolder extends RecyclerView.ViewHolder {
		public TextView nameView;
		public TextView infoView;
		public CircleImageView avatarView;

		public ContactViewHolder(View view) {
			super(view);
			this.avatarView = view.findViewById(ViewIds.avatar);
			this.nameView = view.findViewById(ViewIds.label);
			this.infoView = view.findViewById(ViewIds.info);
		}
	}

	/**
	 * Matches a query against the title and subtitle of each source entry. In this adapter,
	 * publishResults, which Filter runs on the main thread, is the only place visibleItems changes
	 * after construction.
	 */
	public class SuggestionFilter extends Filter {
		public List<IconSource> source;
		public List<IconSource> results;

		public SuggestionFilter(ContactSuggestionAdapter adapter, List<IconSource> source) {
			this.source = source;
			this.results = new ArrayList<>();
		}

		@Override
		public FilterResults performFiltering(CharSequence query) {
			// Each call fills a new results list and hands it on as FilterResults.values, so a pass
			// never changes the list an earlier pass is still publishing.
			results = new ArrayList<>();

			Filter.FilterResults filterResults = new Filter.FilterResults();

			// An empty query returns every source entry in its sorted order. A query of only
			// spaces is not empty here, but it trims to "" and then matches every entry, because
			// any string contains "".
			if (query.length() == 0) {
				results.addAll(source);
			} else {
				// The query is lowercased and then trimmed, so " Ann " becomes "ann" and matches
				// the title "Joanna". Subtitles also lose all whitespace before the test, so the
				// subtitle "a nn@x" matches too, while titles keep their spaces.
				String filterPattern = query.toString().toLowerCase().trim();

				for (IconSource contact : source) {
					if (contact.getTitle().toLowerCase().contains(filterPattern) || (contact.getSubtitle() != null && contact.getSubtitle().toLowerCase().replaceAll("\\s", "").contains(filterPattern))) {
						results.add(contact);
					}
				}
			}

			filterResults.values = results;
			filterResults.count = results.size();
			return filterResults;
		}

		@Override
		public void publishResults(CharSequence constraint, FilterResults results) {
			visibleItems.clear();
			visibleItems.addAll((ArrayList<IconSource>) results.values);
			notifyDataSetChanged();
		}
	}
}
