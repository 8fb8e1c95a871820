// Stands in for NineOldAndroids' AnimatorSet under its shrunk name com.b.a.e; hands on to
// com.nineoldandroids.animation.AnimatorSet (com.nineoldandroids:library:2.4.0).
package com.b.a;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

/**
 * A set of animators played together.
 */
public class e extends a {

    final AnimatorSet set;

    public e() {
        this(new AnimatorSet());
    }

    private e(AnimatorSet set) {
        super(set);
        this.set = set;
    }

    /** Sets the duration in ms of every animator in the set. */
    public e a(long duration) {
        set.setDuration(duration);
        return this;
    }

    /** Sets the delay in ms before the set starts. */
    public void c(long delay) {
        set.setStartDelay(delay);
    }

    /** Plays the animators together. */
    public void a(t... animators) {
        Animator[] items = new Animator[animators.length];
        for (int i = 0; i < animators.length; i++)
            items[i] = animators[i].animator;
        set.playTogether(items);
    }

    /** Adds a listener told of the set's start, end, cancel and repeat. */
    public void a(final b listener) {
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.a(e.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.b(e.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.c(e.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.d(e.this);
            }
        });
    }

    /** Starts the set. */
    public void a() {
        set.start();
    }
}
