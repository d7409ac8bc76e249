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
        Intent intent2 = new Intent(context, DetailMessageActivity.class);
        intent2.putExtra("menssaging", itemSMS);
        intent2.putExtra("checkFrag", true);
        intent2.addFlags(268435456);
        intent2.addFlags(67108864);
        context.startActivity(intent2);
    }
}
