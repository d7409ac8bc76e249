/*
 * Animation listener that sets the fragment's animatedView to GONE when an animation ends; start,
 * cancel and repeat are ignored.
 */
package com.branolix.ui;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class HideAnimListener implements Animator.AnimatorListener {
    final SmsDetailFragment fragment;

    HideAnimListener(SmsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The field is read when the animation ends, not when the listener is created, so if a
        // later hideWithAnimation call replaces animatedView, the later view is the one hidden.
        fragment.animatedView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
