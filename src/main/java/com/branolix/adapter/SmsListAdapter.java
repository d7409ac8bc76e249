/*
 * Backs the message-thread list, drawing each item as an outgoing or an incoming bubble. popup,
 * selectionMode and longPressEnabled are package fields read by this package's row listeners. A
 * long press calls showPopupMenu, whose Copy and More entries use copyToClipboard and the star
 * flags, while taps toggle stars only in selection mode. getView inflates a fresh row on each call
 * and resets both mode flags from the bound item's read flag, so they hold whatever the last drawn
 * row left.
 */
package com.branolix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branolix.util.PreferenceHelper;
import com.branolix.util.SmsHelper;
import com.branolix.entity.ItemSMS;

import java.util.ArrayList;
import java.util.List;

import net.normelia.imessage.R;

public class SmsListAdapter extends BaseAdapter {
	Context context;
	List<ItemSMS> items;
	private Typeface typeface;
	private LayoutInflater inflater;
	/**
	 * Rebuilt by every showPopupMenu call; the listeners show and dismiss whichever instance is
	 * current. It stays null until the first long press.
	 */
	PopupWindow popup;
	/**
	 * Written by getView from each drawn item's read flag and read by the tap and long-press
	 * listeners. If the last row drawn is read, selection mode turns on and long presses turn off
	 * for all rows.
	 */
	boolean selectionMode = false;
	boolean longPressEnabled = true;

	public SmsListAdapter(Context context, List<ItemSMS> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		typeface = SmsHelper.loadTypeface(context, "ROBOTO.TTF");

	}

	/**
	 * Builds a new popup with Copy and More entries for the row under anchorView and stores it in
	 * popup, but does not show it; the long-press listeners do that. The anchor's tag carries the
	 * row position the entries act on.
	 */
	final void showPopupMenu(View anchorView) {

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popUpView = layoutInflater.inflate(
				R.layout.view_popup_select_sms_details, null);

		TextView tvCopy = (TextView) popUpView.findViewById(R.id.tvCopyPopUp);
		TextView tvMore = (TextView) popUpView.findViewById(R.id.tvMorePopUp);

		tvCopy.setTypeface(typeface);
		tvMore.setTypeface(typeface);

		// Focusable and outside-touchable with a background drawable, so a touch outside the popup
		// dismisses it.
		popup = new PopupWindow(context);
		popup.setContentView(popUpView);
		popup.setFocusable(true);
		popup.setWidth(SmsHelper.dpToPx(context, 143.0F));
		popup.setHeight(SmsHelper.dpToPx(context, 45.0F));
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);

		// Both entries receive the same anchor, so Copy and More act on the row that was
		// long-pressed.
		tvCopy.setOnClickListener(new CopyClickListener(this, anchorView));

		tvMore.setOnClickListener(new MoreClickListener(this, anchorView));
	}

	/**
	 * Walks the whole list, since this adapter has no filter; the result is empty when nothing is
	 * starred.
	 */
	public ArrayList<ItemSMS> getSelectedItems() {
		ArrayList<ItemSMS> selectedItems = new ArrayList<ItemSMS>();
		for (ItemSMS item : items) {
			if (item.isStarred()) {
				selectedItems.add(item);
			}
		}

		return selectedItems;
	}

	@SuppressWarnings("deprecation")
	public void copyToClipboard(Context context, String text) {
		int sdk = android.os.Build.VERSION.SDK_INT;
		if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText("");
			clipboard.setText(text);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			android.content.ClipData clip = android.content.ClipData
					.newPlainText("linkshare", text);
			clipboard.setPrimaryClip(clip);
		}
		Toast.makeText(context,
				context.getResources().getString(R.string.notify_copy),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers must read items directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// "2" marks an outgoing message, anything else an incoming one
		if (items.get(position).getSubject().equalsIgnoreCase("2")) {
			// convertView is overwritten, so a new row is inflated on every call whatever kind the
			// reused row was.
			convertView = inflater.inflate(R.layout.view_go_item_list, parent,
					false);

			RelativeLayout relativeLayout = (RelativeLayout) convertView;

			GoViewHolder goHolder = GoViewHolder.from(relativeLayout);
			goHolder.message.setUseSystemDefault(PreferenceHelper
					.useSystemDefaultEmoji(context));
			goHolder.message.setTypeface(typeface);
			goHolder.time.setTypeface(typeface);
			// The container tag serves the popup entries through their anchor, and the checkbox
			// tag serves the tap and check listeners; both hold the position.
			goHolder.container.setTag(position);
			goHolder.checkBox.setTag(position);
			// The read flag doubles as the selection switch. A read item shows its checkbox, turns
			// selection taps on and long presses off, and an unread item does the reverse. Because
			// these are adapter-wide fields, the last row bound decides for all rows.
			if (items.get(position).isRead()) {
				goHolder.checkBox.setVisibility(View.VISIBLE);
				selectionMode = true;
				longPressEnabled = false;
			} else {
				goHolder.checkBox.setVisibility(View.GONE);
				selectionMode = false;
				longPressEnabled = true;
			}
			if (items.get(position).isStarred()) {
				goHolder.checkBox.setChecked(true);
			} else {
				goHolder.checkBox.setChecked(false);
			}
			goHolder.message.setText(items.get(position).getContactName());
			goHolder.time.setText(items.get(position).getDate());
			// The row was just inflated and has no listener yet, so the setChecked calls above do
			// not write back to the item.
			goHolder.checkBox
					.setOnCheckedChangeListener(new GoCheckChangeListener(this, goHolder));
			goHolder.container.setOnClickListener(new GoClickListener(this, goHolder));
			goHolder.container.setOnLongClickListener(new GoLongClickListener(this, goHolder));

		} else {
			// The incoming branch mirrors the outgoing one, using the come layout, holder and
			// listeners.
			convertView = inflater.inflate(R.layout.view_come_item_list,
					parent, false);
			RelativeLayout relativeLayout = (RelativeLayout) convertView;

			ComeViewHolder comeHolder = ComeViewHolder.from(relativeLayout);
			comeHolder.message.setUseSystemDefault(PreferenceHelper
					.useSystemDefaultEmoji(context));
			comeHolder.message.setTypeface(typeface);
			comeHolder.time.setTypeface(typeface);
			comeHolder.container.setTag(position);
			comeHolder.checkBox.setTag(position);
			if (items.get(position).isRead()) {
				comeHolder.checkBox.setVisibility(View.VISIBLE);
				selectionMode = true;
				longPressEnabled = false;
			} else {
				comeHolder.checkBox.setVisibility(View.GONE);
				selectionMode = false;
				longPressEnabled = true;
			}
			if (items.get(position).isStarred()) {
				comeHolder.checkBox.setChecked(true);
			} else {
				comeHolder.checkBox.setChecked(false);
			}
			comeHolder.message
					.setText(items.get(position).getContactName());
			comeHolder.time.setText(items.get(position).getDate());
			comeHolder.container.setOnClickListener(new ComeClickListener(this, comeHolder));
			comeHolder.checkBox
					.setOnCheckedChangeListener(new ComeCheckChangeListener(this, comeHolder));
			comeHolder.container.setOnLongClickListener(new ComeLongClickListener(this, comeHolder));


		}	
		// Returns the freshly inflated row of either kind, which is also its holder's layout.
		return convertView;

	}
}
