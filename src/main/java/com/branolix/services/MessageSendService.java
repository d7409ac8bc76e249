/*
 * A service that cannot be bound: onBind throws UnsupportedOperationException for any bind
 * request.
 */
package com.branolix.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MessageSendService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
