/*
 * Broadcast receiver that acts on getResultCode() for a DetailMessageActivity. RESULT_OK hides the
 * progress, reschedules delayedTask, stores the number's thread id in currentItem's body, and
 * reloads that conversation on the thread pool with SendLoadCallback. RESULT_CANCELED only hides
 * the progress, and other codes change nothing.
 */
package net.normelia.imessage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.branolix.task.MessageLoadTask;
import com.branolix.util.SmsHelper;

class SendResultReceiver extends BroadcastReceiver {
  final DetailMessageActivity activity;

   SendResultReceiver(DetailMessageActivity context) {
    activity = context;
  }

  @Override public void onReceive(Context context, Intent intent) {
    switch (getResultCode()) {
      case Activity.RESULT_OK:
        activity.sendProgress.setVisibility(View.GONE);
        // Removing before posting leaves at most one pending delayedTask on this handler, so
        // several results in a row give a single run 100 ms after the last one.
        activity.handler.removeCallbacks(activity.delayedTask);
        activity.handler.postDelayed(activity.delayedTask, 100);
        // currentItem must be non-null here; its body is overwritten with the thread id looked up
        // for its number before the load task receives the item.
        activity.currentItem.setBody(SmsHelper.getThreadId(activity, activity.currentItem.getNumber()));
        new MessageLoadTask(activity, activity.currentItem, null, new SendLoadCallback(
            SendResultReceiver.this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        break;
      case Activity.RESULT_CANCELED:
        activity.sendProgress.setVisibility(View.GONE);
        break;
      default:
        break;
    }
  }
}
