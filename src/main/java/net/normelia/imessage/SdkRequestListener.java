/*
 * Receives the ad SDK's init result and records readiness on the activity.
 */
package net.normelia.imessage;

import net.normelia.imessage.breceivers.InHouseSDK;

/**
 * The ad SDK's init callback: settings go through the ad hook only once ads are ready.
 */
class SdkRequestListener implements InHouseSDK.InitListener {
  final MainActivity activity;

  SdkRequestListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onInit(boolean adsReady) {
    // This listener only ever sets the flag to true; a false result leaves it as it was.
    if (adsReady) {
      activity.adsReady = true;
    }
  }
}
