// Stands in for NineOldAndroids' Animator under its shrunk name com.b.a.a; hands on to
// com.nineoldandroids.animation.Animator (com.nineoldandroids:library:2.4.0).
package com.b.a;

import com.nineoldandroids.animation.Animator;

/**
 * An animator; listeners receive it. Holds the NineOldAndroids animator that does the work.
 */
public abstract class a {

    final Animator animator;

    a(Animator animator) {
        this.animator = animator;
    }
}
