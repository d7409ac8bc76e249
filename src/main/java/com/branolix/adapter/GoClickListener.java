/*
 * Toggles the star flag of an outgoing-message row when its container is tapped, but only while
 * the adapter is in selection mode. Outside selection mode a tap does nothing.
 */
package com.branolix.adapter;

import android.view.View;

class GoClickListener implements View.OnClickListener {
    final SmsListAdapter adapter;
    final GoViewHolder holder;

    GoClickListener(SmsListAdapter adapter, GoViewHolder holder) {
        this.adapter = adapter;
        this.holder=holder;
    }
    public void onClick(View v) {

        if (adapter.selectionMode) {
            // The checkbox tag, set to the row position in getView, picks the item.
            if (adapter.items.get((Integer) holder.checkBox.getTag()).isStarred()) {
                adapter.items.get((Integer) holder.checkBox.getTag()).setStarred(false);
            } else {
                adapter.items.get((Integer) holder.checkBox.getTag()).setStarred(true);
            }
            adapter.notifyDataSetChanged();
        }

    }
}
