/*
 * A broadcast receiver whose onReceive throws UnsupportedOperationException for every broadcast it
 * gets.
 */
package com.branolix.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MMSBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
