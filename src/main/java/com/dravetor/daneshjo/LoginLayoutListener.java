/*
 * Runs once, after the login view's first layout, to place the logo and form. It computes a
 * centred position for the app text from the screen width, the text and icon widths and a 16 dp
 * gap. It sets the icon 80 dp right of its rest spot and the form 200 dp below its rest spot, both
 * fully transparent. It then hands the targets to the fragment's animate methods, which move the
 * views back into place.
 */
package com.dravetor.daneshjo;

import android.graphics.Point;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nineoldandroids.view.ViewHelper;

class LoginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final LoginFragment fragment;

    final View view;

    final Point point;

    LoginLayoutListener(final LoginFragment fragment,
                        final View rootView ,
                        final Point point) {

        this.fragment = fragment;
        this.view = rootView;
        this.point = point;

    }

    @Override
    public void onGlobalLayout()
    {
        // Removed first, because later layout passes would otherwise recompute the positions and
        // restart the animations.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // TEXT ICON STUFF :
        // ( CENTERING)
        final float centerOffsetX = (point.x - (fragment.appTextView.getWidth() + fragment.appIconView.getWidth() + (16 * fragment.density))) / 2;
        // The text's target y is a fixed 60 dp from the top, e.g. 120 px at density 2.
        final float centerOffsetY = fragment.density * 60; // GET A LITTLE LOWER !

        // Starts at the text's centred x, adds 90% of the text width and 16 dp, then 80 dp that
        // animateIconIn takes back. With centre 100, text width 200 and density 2 this is 100 +
        // 180 + 32 + 160 = 472 px, and the icon comes to rest at 312 px.
        final float iconOffsetX = centerOffsetX
                + (0.10f * fragment.appTextView.getWidth())
                + (0.80f * fragment.appTextView.getWidth())
                + ( fragment.density * 16f )
                + (fragment.density * 80f );

        // Places the icon 33% of the text height below the text's target y, e.g. 120 + 0.33 × 100
        // = 153 px for a 100 px tall text.
        final float iconOffsetY = centerOffsetY + (0.10f * fragment.appTextView.getHeight()) + (0.23f * fragment.appTextView.getHeight());

        ViewHelper.setX(fragment.appIconView, iconOffsetX);
        ViewHelper.setY(fragment.appIconView, iconOffsetY);
        ViewHelper.setAlpha(fragment.appIconView, 0f);

        // LOGIN FORM BOUNDS & POSITIONING ..
        final float formOffsetY = (point.y / 2f)
                - (fragment.loginForm.getHeight() / 2f)
                + ( fragment.density * 40f )
                + (200f * fragment.density);

        // Centres the form horizontally on the screen width.
        ViewHelper.setX(fragment.loginForm, (point.x - fragment.loginForm.getWidth()) / 2f);
        // The y used here is half the screen height minus half the form height, plus 40 dp, plus
        // 200 dp that animateFormIn removes.
        ViewHelper.setY(fragment.loginForm, formOffsetY);
        ViewHelper.setAlpha(fragment.loginForm, 0f);

        // Called only after the ViewHelper calls above, so each animation begins from the values
        // just set.
        fragment.animateTextIn(centerOffsetX, centerOffsetY);
        fragment.animateIconIn();
        fragment.animateFormIn();

    }
}
