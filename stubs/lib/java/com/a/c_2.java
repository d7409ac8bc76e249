// Stand-in for the view-animation helper library (no registry serves these names): builds and plays an animation with android.animation.
package com.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * c_2.a(kind).a(duration).a(interpolator).a(listener).a(view) plays the animation on the view.
 * Slides move translationY in units of the view's height (read on every frame, so a view that
 * was just made visible slides by its laid-out height); the other kinds fade in.
 */
public final class c_2 {
    private final b_2 kind;
    private int duration = 1000;
    private Interpolator interpolator;
    private com.b.a.b listener;

    private c_2(b_2 kind) {
        this.kind = kind;
    }

    public static c_2 a(b_2 kind) {
        return new c_2(kind);
    }

    public c_2 a(int duration) {
        this.duration = duration;
        return this;
    }

    public c_2 a(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public c_2 a(com.b.a.b listener) {
        this.listener = listener;
        return this;
    }

    public f_2 a(final View view) {
        float from = 0f;
        float to = 0f;
        boolean slide = true;
        switch (kind) {
            case SLIDE_IN_UP:
                from = 1f;
                break;
            case SLIDE_IN_DOWN:
                from = -1f;
                break;
            case SLIDE_OUT_UP:
                to = -1f;
                break;
            case SLIDE_OUT_DOWN:
                to = 1f;
                break;
            default:
                to = 1f;
                slide = false;
        }
        final boolean moves = slide;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                if (moves) {
                    view.setTranslationY(value * view.getHeight());
                } else {
                    view.setAlpha(value);
                }
            }
        });
        if (listener != null) {
            final com.b.a.b callback = listener;
            final com.b.a.a handle = new com.b.a.a(animator);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    callback.a(handle);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    callback.b(handle);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    callback.c(handle);
                }
            });
        }
        animator.start();
        return new f_2(animator);
    }
}
