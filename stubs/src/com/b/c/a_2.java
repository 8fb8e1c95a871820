// Stands in for NineOldAndroids' ViewHelper under its shrunk name (com.b.c.a, here com.b.c.a_2);
// hands on to com.nineoldandroids.view.ViewHelper (com.nineoldandroids:library:2.4.0).
package com.b.c;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * Reads and sets a view's position, alpha and rotation on every API level.
 */
public final class a_2 {

    /** The view's x. */
    public static float b(View view) {
        return ViewHelper.getX(view);
    }

    /** The view's y. */
    public static float c(View view) {
        return ViewHelper.getY(view);
    }

    /** Sets the view's x. */
    public static void e(View view, float x) {
        ViewHelper.setX(view, x);
    }

    /** Sets the view's y. */
    public static void f(View view, float y) {
        ViewHelper.setY(view, y);
    }

    /** Sets the view's alpha. */
    public static void a(View view, float alpha) {
        ViewHelper.setAlpha(view, alpha);
    }

    /** Sets the view's rotation about the x axis, in degrees. */
    public static void b(View view, float rotationX) {
        ViewHelper.setRotationX(view, rotationX);
    }
}
