// Stand-in for the view-animation helper library (no registry serves these names): the handle of a started animation.
package com.a;

import android.animation.Animator;

public final class f_2 {
    public final Animator animator;

    f_2(Animator animator) {
        this.animator = animator;
    }
}
