/*
 * Listens for the send report of an outgoing message. RESULT_OK does nothing and leaves the
 * progress as it is; any other result code hides the conversation screen's send progress and shows
 * a short failure toast.
 */
package net.normelia.imessage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Reacts to the radio's sent report: a failure hides the send progress and says so.
 */
class SmsSentReceiver extends BroadcastReceiver {
  final DetailMessageActivity activity;

   SmsSentReceiver(DetailMessageActivity context) {
    activity = context;
  }

  @Override public void onReceive(Context context, Intent intent) {
    switch (getResultCode()) {
      case Activity.RESULT_OK:
        break;
      // Every code except RESULT_OK is handled alike, whatever the radio's reason.
      default:
        activity.sendProgress.setVisibility(View.GONE);
        Toast.makeText(activity, "Send menssaging fail", Toast.LENGTH_SHORT).show();
        break;
    }
  }
}
