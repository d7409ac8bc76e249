package net.normelia.imessage;

import android.view.View;

class HideProgressListener implements com.b.a.b {
  final MainActivity activity;

   HideProgressListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(com.b.a.a animation) {}

  /**
   * Hides popupView, which animateAndTrack set before the animation started.
   */
  @Override
  public void b(com.b.a.a animation) {
    activity.popupView.setVisibility(View.GONE);
  }

  @Override
  public void c(com.b.a.a animation) {}
}
