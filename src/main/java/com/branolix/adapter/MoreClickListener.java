/*
 * Handles the popup's More entry: it closes the popup, stars the item at the anchor row's tagged
 * position and redraws. It then has the DetailMessageActivity toggle selection mode, so the
 * pressed message is already starred when the mode changes.
 */
package com.branolix.adapter;

import android.view.View;

import net.normelia.imessage.DetailMessageActivity;

class MoreClickListener implements View.OnClickListener {
    final SmsListAdapter adapter;
    final View anchorView;

    MoreClickListener(SmsListAdapter adapter, View anchorView) {
        this.adapter = adapter;
        this.anchorView=anchorView;
    }

    public void onClick(View v) {
        adapter.popup.dismiss();

        adapter.items.get((Integer) anchorView.getTag()).setStarred(true);
        adapter.notifyDataSetChanged();
        ((DetailMessageActivity) adapter.context).toggleSelectMode();
    }
}
