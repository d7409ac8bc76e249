package net.normelia.imessage;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class HideOnEndListener implements Animator.AnimatorListener {
  final DetailMessageActivity activity;

   HideOnEndListener(DetailMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animator animation) {}

  /**
   * Hides animatedView when the animation ends, so animatedView must be set before the animation starts.
   */
  @Override
  public void onAnimationEnd(Animator animation) {
    activity.animatedView.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationCancel(Animator animation) {}

  @Override
  public void onAnimationRepeat(Animator animation) {}
}
