/*
 * Receives the loaded message list for a DetailMessageActivity. It hides the send progress, stores
 * the list in items, installs a new SmsListAdapter over it and scrolls to the last row.
 */
package net.normelia.imessage;

import android.view.View;

import com.branolix.adapter.SmsListAdapter;
import com.branolix.entity.ItemSMS;
import com.branolix.task.MessagesLoadCallback;

import java.util.ArrayList;

class InitialLoadListener implements MessagesLoadCallback {
  final DetailMessageActivity activity;

   InitialLoadListener(DetailMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMessagesLoaded(ArrayList < ItemSMS > items) {
    activity.sendProgress.setVisibility(View.GONE);
    activity.items = items;
    activity.messageAdapter = new SmsListAdapter(activity, activity.items);
    activity.smsListView.setAdapter(activity.messageAdapter);
    try {
      // With an empty list getCount() is 0, so this asks for selection -1. Any exception here is
      // only logged.
      activity.smsListView.setSelection(activity.messageAdapter.getCount() - 1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
