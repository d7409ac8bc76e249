/*
 * Polling loop for DetailMessageActivity. Each run reloads the open conversation with a
 * RefreshCallback when the new-message flag is set and currentItem is not null.
 */
package net.normelia.imessage;

import com.branolix.task.MessageLoadTask;
import com.branolix.util.PreferenceHelper;

class PeriodicRefresher implements Runnable {
  final DetailMessageActivity activity;

  PeriodicRefresher(DetailMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (PreferenceHelper.hasNewMessage(activity)) {
      if (activity.currentItem != null) {
        MessageLoadTask loadTask = new MessageLoadTask(activity, activity.currentItem, null, new RefreshCallback(this));
        loadTask.execute();
      }
    }
    // It reposts itself on every run, whether or not a load started, so polling continues every
    // 500 ms until removed from handler.
    activity.handler.postDelayed(this, 500);
  }
}
