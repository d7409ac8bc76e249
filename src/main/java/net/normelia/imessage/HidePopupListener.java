/*
 * Animation listener that hides the activity's popup view once an animation ends.
 */
package net.normelia.imessage;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Only the end callback does anything; start, cancel and repeat are empty.
 */
class HidePopupListener implements Animator.AnimatorListener {
  final MainActivity activity;

   HidePopupListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animator animation) {}

  /**
   * Hides popupView, which animateAndTrack set before the animation started.
   */
  @Override
  public void onAnimationEnd(Animator animation) {
    activity.popupView.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationCancel(Animator animation) {}

  @Override
  public void onAnimationRepeat(Animator animation) {}
}
