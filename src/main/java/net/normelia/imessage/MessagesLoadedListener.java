/*
 * Installs a freshly loaded message list in a DetailMessageActivity by replacing items, building a
 * new SmsListAdapter and scrolling to the last row. Unlike InitialLoadListener, it does not touch
 * sendProgress.
 */
package net.normelia.imessage;

import com.branolix.adapter.SmsListAdapter;
import com.branolix.entity.ItemSMS;
import com.branolix.task.MessagesLoadCallback;

import java.util.ArrayList;

class MessagesLoadedListener implements MessagesLoadCallback {
  final DetailMessageActivity activity;

   MessagesLoadedListener(DetailMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMessagesLoaded(ArrayList < ItemSMS > items) {
    activity.items = items;
    activity.messageAdapter = new SmsListAdapter(activity, activity.items);
    activity.smsListView.setAdapter(activity.messageAdapter);
    // An empty list selects -1.
    activity.smsListView.setSelection(activity.messageAdapter.getCount() - 1);
  }
}
