/*
 * Copies a conversation row's checkbox state into the item's star flag and redraws the list. It
 * then enables the main screen's delete action when any shown item is starred.
 */
package com.branolix.adapter;

import android.widget.CompoundButton;

class ItemCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SearchableSmsAdapter adapter;
    final ItemViewHolder holder;

    ItemCheckChangeListener(SearchableSmsAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder=holder;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.items.get((Integer) holder.checkBox.getTag()).setStarred(
                isChecked);
        adapter.notifyDataSetChanged();

        // getSelectedItems looks only at the filtered list, so starred items hidden by a search do
        // not count.
        if (adapter.getSelectedItems().size() > 0) {
            ((net.normelia.imessage.MainActivity) buttonView.getContext()).setDeleteEnabled(true);
        }
    }
}
