// Stands in for NineOldAndroids' ObjectAnimator under its shrunk name com.b.a.t; hands on to
// com.nineoldandroids.animation.ObjectAnimator (com.nineoldandroids:library:2.4.0).
package com.b.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Animates one float property of a target object.
 */
public class t extends a {

    final ObjectAnimator objectAnimator;

    private t(ObjectAnimator objectAnimator) {
        super(objectAnimator);
        this.objectAnimator = objectAnimator;
    }

    /**
     * Animates the target's property (e.g. "x", "alpha", "rotationX") through the values.
     */
    public static t a(Object target, String property, float... values) {
        return new t(ObjectAnimator.ofFloat(target, property, values));
    }

    /** Sets the interpolator. */
    public void a(Interpolator interpolator) {
        objectAnimator.setInterpolator(interpolator);
    }

    /** Sets the duration in ms. */
    public t c(long duration) {
        objectAnimator.setDuration(duration);
        return this;
    }
}
