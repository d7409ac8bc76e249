/*
 * Animation listener for callers that need one but take no action on any event.
 */
package net.normelia.imessage;

import com.nineoldandroids.animation.Animator;

/**
 * All four animation callbacks are empty.
 */
class NoopAnimatorListener implements Animator.AnimatorListener {
  final MainActivity activity;

   NoopAnimatorListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animator animation) {}

  @Override
  public void onAnimationEnd(Animator animation) {}

  @Override
  public void onAnimationCancel(Animator animation) {}

  @Override
  public void onAnimationRepeat(Animator animation) {}
}
