// Stand-in for the view-animation helper library (no registry serves these names): the animation passed to listeners.
package com.b.a;

import android.animation.Animator;

public final class a {
    public final Animator animator;

    public a(Animator animator) {
        this.animator = animator;
    }
}
