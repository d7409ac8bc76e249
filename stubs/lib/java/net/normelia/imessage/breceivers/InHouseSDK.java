// Plain stand-in for the in-house ad SDK: it never has ads ready.
package net.normelia.imessage.breceivers;

import android.content.Context;

public final class InHouseSDK {
    public interface InitListener {
        void onInit(boolean adsReady);
    }

    public static void init(Context context, String appId, InitListener listener) {
        listener.onInit(false);
    }
}
