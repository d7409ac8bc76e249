/*
 * Backs a searchable list of conversations. items is the list on screen, allItems is a separate
 * copy of the full set, and filter rebuilds items from allItems by address. getView reuses rows
 * through an ItemViewHolder kept in each row's tag, and each row's checkbox writes back to its
 * item's star flag through ItemCheckChangeListener. That listener reads items and
 * getSelectedItems. Because items is the caller's own list and is cleared and refilled in place,
 * the caller sees every filter too.
 */
package com.branolix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.branolix.util.PreferenceHelper;
import com.branolix.util.SmsHelper;
import com.branolix.entity.ItemSMS;

import java.util.ArrayList;
import java.util.Locale;

import net.normelia.imessage.R;

public class SearchableSmsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The list on screen, left package-private so the check listener can reach it. Row position
	 * tags index into it, so a tag is only valid for the current filter.
	 */
	ArrayList<ItemSMS> items;
	private ArrayList<ItemSMS> allItems;
	private Typeface boldTypeface;
	private Typeface typeface;
	private LayoutInflater inflater;
	public SearchableSmsAdapter(Context context, ArrayList<ItemSMS> items) {

		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		allItems = new ArrayList<>();
		// This snapshot is taken once, so later additions to the caller's list are not seen by
		// filter until setSourceItems is called.
		allItems.addAll(this.items);

		// Both fonts are loaded once here and reused on every bound row.
		boldTypeface = SmsHelper.loadTypeface(this.context, "ROBOTO-BOLD.TTF");
		typeface = SmsHelper.loadTypeface(this.context, "ROBOTO.TTF");

	}
	public ArrayList<ItemSMS> getItems() {
		return items;
	}



	public void filter(String text) {
		// Matching is a case-insensitive substring test on the address, so "ann" matches "Joanna".
		// Empty text restores every item, and an item without an address never matches.
		text = text.toLowerCase(Locale.getDefault());
		// Clearing items also clears the caller's list, because it is the same object.
		items.clear();
		if (text.length() == 0) {
			items.addAll(allItems);
		} else {
			for (ItemSMS item : allItems) {
				if (item.getAddress() != null && item.getAddress()
						.toLowerCase(Locale.getDefault())
						.contains(text)) {
					items.add(item);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Replaces only the master copy; the shown list and the screen change at the next filter call.
	 */
	public void setSourceItems(ArrayList<ItemSMS> items) {
		allItems.clear();
		allItems.addAll(items);
	}

	/**
	 * Walks the shown list only, so starred items hidden by a filter are left out; the result is
	 * empty when nothing is starred.
	 */
	public ArrayList<ItemSMS> getSelectedItems() {
		ArrayList<ItemSMS> selectedItems = new ArrayList<>();
		for (ItemSMS item : items) {
			if (item.isStarred()) {
				selectedItems.add(item);
			}
		}

		return selectedItems;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ItemViewHolder viewHolder = null;
		// A null convertView means there is no row to reuse, so one is inflated and its holder
		// stored in its tag. Otherwise the holder comes back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_item_lv,
					parent, false);
			RelativeLayout relativeLayout = (RelativeLayout) convertView;

			viewHolder = ItemViewHolder.from(relativeLayout);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}

		// Tags must be reset on every bind, because a reused row may now show a different position
		// than before.
		viewHolder.checkBox.setTag(position);
		viewHolder.readIcon.setTag(position);

		if (items.get(position).isStarred()) {
			viewHolder.checkBox.setChecked(true);
		} else {
			viewHolder.checkBox.setChecked(false);
		}
		// The type hides or shows the read icon first, and the read flag below may hide it again.
		// For example, type "0" unread shows it, type "0" read hides it, and type "1" never shows
		// it.
		if (items.get(position).getType().equals("1")) {
			viewHolder.readIcon.setVisibility(View.GONE);
		}else{
			viewHolder.readIcon.setVisibility(View.VISIBLE);
		}
		// A read item gets the selection look, with the checkbox shown and the arrow and icon
		// hidden; an unread item shows the arrow instead.
		if (items.get(position).isRead()) {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			viewHolder.arrow.setVisibility(View.GONE);
			viewHolder.readIcon.setVisibility(View.GONE);
		} else {

			viewHolder.checkBox.setVisibility(View.GONE);
			viewHolder.arrow.setVisibility(View.VISIBLE);
			if (items.get(position).getType().equals("0")) {
				viewHolder.readIcon.setVisibility(View.VISIBLE);
			}
		}
		viewHolder.nameText.setTypeface(boldTypeface);
		viewHolder.timeText.setTypeface(typeface);
		viewHolder.message.setTypeface(typeface);
		viewHolder.message.setUseSystemDefault(PreferenceHelper
				.useSystemDefaultEmoji(context));
		// Concatenating with "" turns a null address into the text "null" rather than failing.
		viewHolder.nameText.setText(""
				+ items.get(position).getAddress());

		// The message line shows getContactName, not the address.
		viewHolder.message.setText(items.get(position).getContactName());
		viewHolder.timeText
				.setText(items.get(position).getDate());
		// A new listener is made on each bind and attached after setChecked, so the setChecked
		// calls above never reach it.
		viewHolder.checkBox.setOnCheckedChangeListener(new ItemCheckChangeListener(this,viewHolder));

		return viewHolder.layout;
	}



}
