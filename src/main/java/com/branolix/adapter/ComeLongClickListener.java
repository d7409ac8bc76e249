/*
 * On a long press, builds the Copy/More popup for an incoming-message row and shows it below the
 * row's container, unless long presses are switched off.
 */
package com.branolix.adapter;

import android.view.View;

class ComeLongClickListener implements View.OnLongClickListener {
    final SmsListAdapter adapter;
    final ComeViewHolder holder;

    ComeLongClickListener(SmsListAdapter adapter, ComeViewHolder holder) {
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
        // Returning true consumes the press, so no tap follows it.
        return true;
    }
}
