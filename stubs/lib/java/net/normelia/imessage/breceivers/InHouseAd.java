// Plain stand-in for the in-house ad SDK: there are no ads, so these do nothing.
package net.normelia.imessage.breceivers;

import android.app.Activity;

public final class InHouseAd {
    public static void loadAds(String placement, Activity activity) {
    }

    public static void onBackPress(Activity activity) {
    }
}
