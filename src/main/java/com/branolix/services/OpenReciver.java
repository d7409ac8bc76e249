/*
 * Opens the conversation when the message notification is tapped, reading the item stored under
 * "itemSms" and passing it to DetailMessageActivity under "menssaging", the key the popup's Reply
 * button also uses.
 */
package com.branolix.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branolix.entity.ItemSMS;

import net.normelia.imessage.DetailMessageActivity;

public class OpenReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ItemSMS itemSMS = intent.getParcelableExtra("itemSms");
        Intent detailIntent = new Intent(context, DetailMessageActivity.class);
        detailIntent.putExtra("menssaging", itemSMS);
        detailIntent.putExtra("checkFrag", true);
        // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP closes
        // activities above an existing DetailMessageActivity instead of stacking another copy on
        // top.
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(detailIntent);
    }
}
