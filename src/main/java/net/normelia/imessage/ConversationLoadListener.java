/*
 * Puts loaded conversations on screen. Each load replaces the activity's list and builds a new
 * adapter over it, then selects position 1 so the search header starts scrolled out of sight.
 */
package net.normelia.imessage;

import com.branolix.adapter.SearchableSmsAdapter;
import com.branolix.entity.ItemSMS;
import com.branolix.task.MessagesLoadCallback;

import java.util.ArrayList;

/**
 * Shows the loaded conversations and scrolls the search header (position 0) out of sight.
 */
class ConversationLoadListener implements MessagesLoadCallback {
  final MainActivity activity;

   ConversationLoadListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMessagesLoaded(ArrayList < ItemSMS > items) {
    activity.messages = items;
    // The adapter is built over the same list object kept in activity.messages.
    activity.adapter = new SearchableSmsAdapter(activity, activity.messages);
    activity.listView.setAdapter(activity.adapter);
    activity.listView.setSelection(1);
  }
}
