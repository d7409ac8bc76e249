/*
 * Animator listener that keeps a DetailMessageActivity reference. None of its callbacks reads that
 * reference, so attaching it adds no behaviour to an animation.
 */
package net.normelia.imessage;

import com.nineoldandroids.animation.Animator;

/**
 * All four animation callbacks are empty.
 */
class AnimationNoopListener implements Animator.AnimatorListener {
  final DetailMessageActivity activity;

   AnimationNoopListener(DetailMessageActivity activity) {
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
