/*
 * Swipe listener with empty start and end callbacks.
 */
package net.normelia.imessage;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * Both swipe callbacks are empty.
 */
class SwipeStateListener implements SwipeMenuListView.OnSwipeListener {
  final MainActivity activity;

  SwipeStateListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSwipeStart(int position) {}

  @Override
  public void onSwipeEnd(int position) {}
}
