/*
 * Handles taps on conversation rows. A null item, such as the search header at position 0, is
 * ignored. With editMode true it opens the conversation screen with the row and checkFrag set;
 * otherwise it flips the row's starred flag and enables delete when any row is selected.
 */
package net.normelia.imessage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.branolix.entity.ItemSMS;

/**
 * A tap opens the conversation; while selecting (editMode false) it checks or unchecks the row.
 * The search header at position 0 holds no conversation.
 */
class ConversationItemClickListener implements AdapterView.OnItemClickListener {
  final MainActivity activity;

  ConversationItemClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    ItemSMS item = (ItemSMS) parent.getItemAtPosition(position);
    if (item == null) {
      return;
    }
    if (activity.editMode) {
      Intent intent = new Intent(activity, DetailMessageActivity.class);
      // The whole row goes in the extra, so the conversation screen gets its thread id in
      // getBody() and its number.
      intent.putExtra("menssaging", item);
      intent.putExtra("checkFrag", true);
      activity.startActivity(intent);
      activity.overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
    } else {
      // starred is the selection mark; the adapter reads it when asked for selected items.
      item.setStarred(!item.isStarred());
      activity.adapter.notifyDataSetChanged();
      // Recounts after every toggle, so unchecking the last row disables delete.
      activity.setDeleteEnabled(activity.adapter.getSelectedItems().size() > 0);
    }
  }
}
