// Stands in for the view rotation helper the app calls as com.animation.view.ViewRotationHelper
// (NineOldAndroids' ViewHelper); hands on to com.nineoldandroids.view.ViewHelper
// (com.nineoldandroids:library:2.4.0).
package com.animation.view;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * Sets a view's rotation on every API level.
 */
public final class ViewRotationHelper {

    /** Sets the view's rotation about the x axis, in degrees. */
    public static void setRotationX(View view, float rotationX) {
        ViewHelper.setRotationX(view, rotationX);
    }
}
