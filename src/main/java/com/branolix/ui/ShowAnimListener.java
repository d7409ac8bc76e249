/*
 * Animation listener passed to each show animation; all four callbacks are empty, so the view
 * keeps the VISIBLE state it was given before the animation started.
 */
package com.branolix.ui;

import com.nineoldandroids.animation.Animator;

class ShowAnimListener implements Animator.AnimatorListener {
    final SmsDetailFragment fragment;

    ShowAnimListener(SmsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
