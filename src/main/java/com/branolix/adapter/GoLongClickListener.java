/*
 * On a long press, builds the Copy/More popup for an outgoing-message row and shows it below the
 * row's container, unless long presses are switched off.
 */
package com.branolix.adapter;

import android.view.View;

class GoLongClickListener implements View.OnLongClickListener {
    final SmsListAdapter adapter;
    final GoViewHolder holder;

    GoLongClickListener(SmsListAdapter adapter, GoViewHolder holder) {
        this.adapter = adapter;
        this.holder=holder;
    }
    public boolean onLongClick(View v) {
        if (adapter.longPressEnabled) {
            adapter.showPopupMenu(holder.container);

            if (adapter.popup.isShowing()) {
                adapter.popup.dismiss();
            } else {
                adapter.popup.showAsDropDown(holder.container, 0, 0);
            }
        }
        // Returning false leaves the press unconsumed, so the container's tap listener can also
        // run when the finger lifts.
        return false;
    }
}
