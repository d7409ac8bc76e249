/*
 * Handles the Delete item of a swiped row. It deletes the whole thread in the store, then removes
 * the row from the activity's list, redraws, and resets the adapter's search source to its current
 * items so a later filter does not bring the row back.
 */
package net.normelia.imessage;

import android.net.Uri;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.branolix.entity.ItemSMS;

/**
 * The swiped row's Delete item removes that conversation from the store, the list and the search
 * source, as the delete button does.
 */
class SwipeDeleteListener implements SwipeMenuListView.OnMenuItemClickListener {
  final MainActivity activity;

  SwipeDeleteListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
    // Looked up through the list view so its positions, header included, are used.
    ItemSMS item = (ItemSMS) activity.listView.getItemAtPosition(position);
    // The conversations URI with the thread id deletes every message of that thread.
    activity.getContentResolver().delete(Uri.parse("content://sms/conversations/" + item.getBody()), null, null);
    activity.messages.remove(item);
    activity.adapter.notifyDataSetChanged();
    activity.adapter.setSourceItems(activity.adapter.getItems());
    // false lets the list close the swipe menu afterwards.
    return false;
  }
}
