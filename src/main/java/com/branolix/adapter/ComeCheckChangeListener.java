/*
 * Keeps an incoming-message row's star flag in step with its checkbox. The position held in the
 * checkbox tag picks the item in the adapter's list, and the list is then redrawn.
 */
package com.branolix.adapter;

import android.widget.CompoundButton;

class ComeCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SmsListAdapter adapter;
    final ComeViewHolder holder;

    ComeCheckChangeListener(SmsListAdapter adapter, ComeViewHolder holder) {
        this.adapter = adapter;
        this.holder=holder;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.items.get((Integer) holder.checkBox.getTag()).setStarred(
                isChecked);
        adapter.notifyDataSetChanged();
    }
}
