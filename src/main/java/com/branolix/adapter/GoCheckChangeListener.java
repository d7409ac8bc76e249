/*
 * Keeps an outgoing-message row's star flag in step with its checkbox. The position held in the
 * checkbox tag picks the item in the adapter's list, and the list is then redrawn.
 */
package com.branolix.adapter;

import android.widget.CompoundButton;

class GoCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SmsListAdapter adapter;
    final GoViewHolder holder;

    GoCheckChangeListener(SmsListAdapter adapter, GoViewHolder holder) {
        this.adapter = adapter;
        this.holder=holder;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.items.get((Integer) holder.checkBox.getTag()).setStarred(
                isChecked);
        adapter.notifyDataSetChanged();
    }
}
