package net.normelia.imessage;

import android.view.View;

class HideOnEndListener implements com.b.a.b {
  final DetailMessageActivity activity;

   HideOnEndListener(DetailMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(com.b.a.a animation) {}

  /**
   * Hides animatedView when the animation ends, so animatedView must be set before the animation starts.
   */
  @Override
  public void b(com.b.a.a animation) {
    activity.animatedView.setVisibility(View.GONE);
  }

  @Override
  public void c(com.b.a.a animation) {}
}
