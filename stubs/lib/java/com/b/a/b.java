// Stand-in for the view-animation helper library (no registry serves these names): the animation listener.
package com.b.a;

public interface b {
    /** The animation started. */
    void a(a animation);

    /** The animation ended. */
    void b(a animation);

    /** The animation was cancelled. */
    void c(a animation);
}
