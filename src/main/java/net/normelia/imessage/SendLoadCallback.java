/*
 * Handles the conversation reload that SendResultReceiver starts after RESULT_OK. It hides the
 * send progress, replaces the activity's items, installs a new SmsListAdapter and scrolls to the
 * last row.
 */
package net.normelia.imessage;

import android.view.View;

import com.branolix.adapter.SmsListAdapter;
import com.branolix.entity.ItemSMS;
import com.branolix.task.MessagesLoadCallback;

import java.util.ArrayList;

class SendLoadCallback implements MessagesLoadCallback {
  /**
   * The activity is reached through the receiver's activity field.
   */
  final SendResultReceiver receiver;

   SendLoadCallback(SendResultReceiver sendResultReceiver) {
    receiver = sendResultReceiver;
  }

  @Override
  public void onMessagesLoaded(ArrayList < ItemSMS > items) {
    receiver.activity.sendProgress.setVisibility(View.GONE);
    receiver.activity.items = items;
    receiver.activity.messageAdapter = new SmsListAdapter(receiver.activity,
            receiver.activity.items);
    receiver.activity.smsListView.setAdapter(receiver.activity.messageAdapter);
    try {
      // An empty list gives getCount() 0 and a selection of -1. Any exception from the selection
      // is only logged.
      receiver.activity.smsListView.setSelection(receiver.activity.messageAdapter.getCount() - 1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
