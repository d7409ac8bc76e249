/*
 * Listens for incoming messages only while this service exists. onCreate registers one
 * MessageReciver for three telephony actions, each filter at the highest priority so it runs first
 * among ordered-broadcast receivers, and onDestroy unregisters it.
 */
package com.branolix.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class MessageService extends Service {
    private MessageReciver smsReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        smsReceiver = new MessageReciver();
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.setPriority(Integer.MAX_VALUE);
        IntentFilter intentFilter2 = new IntentFilter("android.provider.Telephony.GSM_SMS_RECEIVED");
        intentFilter2.setPriority(Integer.MAX_VALUE);
        IntentFilter intentFilter3 = new IntentFilter("android.provider.Telephony.WAP_PUSH_RECEIVED");
        intentFilter3.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, intentFilter);
        registerReceiver(smsReceiver, intentFilter2);
        registerReceiver(smsReceiver, intentFilter3);
    }

    @Override
    public void onDestroy() {
        // One unregisterReceiver call removes the receiver from all three filters it was
        // registered with.
        unregisterReceiver(smsReceiver);
        super.onDestroy();
    }
}
