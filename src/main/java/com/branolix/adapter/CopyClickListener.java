/*
 * Handles the popup's Copy entry: it closes the popup, then copies the getContactName value of the
 * item at the anchor row's tagged position, the same text getView puts in the message bubble.
 */
package com.branolix.adapter;

import android.view.View;

class CopyClickListener implements View.OnClickListener {
    final SmsListAdapter adapter;
    final View anchorView;

    CopyClickListener(SmsListAdapter adapter, View anchorView) {
        this.adapter = adapter;
        this.anchorView=anchorView;
    }

    public void onClick(View v) {
        adapter.popup.dismiss();

        String text = adapter.items.get((Integer) anchorView.getTag()).getContactName();
        adapter.copyToClipboard(adapter.context, text);

    }
}
