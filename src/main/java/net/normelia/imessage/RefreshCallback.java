/*
 * Finishes a PeriodicRefresher reload. It clears the new-message flag, replaces items with a new
 * adapter, scrolls to the bottom and passes the last item to SmsHelper.handleNewMessage.
 */
package net.normelia.imessage;

import com.branolix.adapter.SmsListAdapter;
import com.branolix.entity.ItemSMS;
import com.branolix.task.MessagesLoadCallback;
import com.branolix.util.PreferenceHelper;
import com.branolix.util.SmsHelper;

import java.util.ArrayList;

class RefreshCallback implements MessagesLoadCallback {
  final PeriodicRefresher outer;

   RefreshCallback(PeriodicRefresher periodicRefresher) {
    outer = periodicRefresher;
  }

  @Override
  public void onMessagesLoaded(ArrayList < ItemSMS > items) {
    // Once cleared, later polls start no new load until something sets the flag again.
    PreferenceHelper.setHasNewMessage(outer.activity, false);
    outer.activity.items = items;
    outer.activity.messageAdapter = new SmsListAdapter(outer.activity, outer.activity.items);
    outer.activity.smsListView.setAdapter(outer.activity.messageAdapter);
    outer.activity.smsListView.setSelection(outer.activity.messageAdapter.getCount() - 1);
    try {
      // On an empty list, size() - 1 is -1, so get throws. The catch only logs it and skips
      // handleNewMessage.
      SmsHelper.handleNewMessage(outer.activity, outer.activity.items.get(outer.activity.items.size() - 1));

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
