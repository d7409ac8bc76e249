/*
 * Polling loop on the activity's handler that turns preference flags into list reloads without
 * loaders or observers. needRefresh wins over newMessage. If both are set, only needRefresh is
 * cleared on that tick and newMessage is left for the next tick 500 ms later, so the list reloads
 * twice. Each flag is cleared before its reload starts, so one set again while loading causes
 * another reload.
 */
package net.normelia.imessage;

import android.os.AsyncTask;

import com.branolix.task.ConversationLoadTask;
import com.branolix.util.PreferenceHelper;

/**
 * Runs every 500 ms. It reloads the list when a conversation was changed elsewhere, or when a new
 * message came while the list is on screen (an open conversation screen takes that flag itself),
 * and clears the flag it consumed.
 */
class PollingRunnable implements Runnable {
  final MainActivity activity;

  PollingRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (PreferenceHelper.isNeedRefresh(activity)) {
      PreferenceHelper.setNeedRefresh(activity, false);
      reload();
    } else if (PreferenceHelper.isActivityVisible(activity) && PreferenceHelper.hasNewMessage(activity)) {
      PreferenceHelper.setHasNewMessage(activity, false);
      reload();
    }
    // Reschedules itself until onDestroy removes it.
    activity.handler.postDelayed(this, 500);
  }

  private void reload() {
    // No loading view during polling. The thread pool lets this load run beside other AsyncTasks
    // instead of queuing behind them on the serial executor.
    new ConversationLoadTask(activity, false, null, new ConversationLoadListener(activity))
        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }
}
