/*
 * Runs a half-second flip between two stacked card layouts, tracking in a shared static map which
 * list positions are mid-flip. Both cards rotate and dip in scale together. A delayed callback at
 * the halfway mark swaps which card is visible and on top. An entry is added when the animator set
 * starts and removed when it ends.
 */
package com.dravetor.daneshjo.tools;

import android.view.View;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;

public class FlipAnimationHelper {
    /**
     * Each key and its value are the same position. An entry exists from animation start to
     * animation end, so a lookup tells whether that position is flipping.
     */
    public static HashMap flippedPositions = new HashMap();
    public static void flipCards(final LinearLayout frontCard, final LinearLayout backCard, String axis, boolean expand, final int position) {
        int frontInitialRotation;
        int backInitialRotation;
        // Collapsing starts the front at -180 and turns the back toward +180. Expanding mirrors
        // both signs, which reverses the direction of the turn.
        if (!expand) {
            frontInitialRotation = -180;
            backInitialRotation = 180;
        } else {
            frontInitialRotation = 180;
            backInitialRotation = -180;
        }

        ViewHelper.setRotationX(frontCard, frontInitialRotation);
        ViewHelper.setRotationX(backCard, 0);

        // Until the halfway callback runs, only the back card is visible and on top.
        backCard.bringToFront();
        frontCard.setVisibility(View.GONE);

        // A single-value animator starts from the view's current value. The front therefore turns
        // from its preset angle to 0, and the back from 0 to the opposite half-turn.
        ObjectAnimator an1 = ObjectAnimator.ofFloat(frontCard, axis, 0);
        ObjectAnimator an2 = ObjectAnimator.ofFloat(backCard, axis, backInitialRotation);

        // Both cards shrink to 0.8 in the middle of the flip and are back to full size at 500 ms.
        ObjectAnimator an3 = ObjectAnimator.ofFloat(frontCard, "scaleX", 1f, .8f, 1f);
        ObjectAnimator an4 = ObjectAnimator.ofFloat(frontCard, "scaleY", 1f, .8f, 1f);
        ObjectAnimator an5 = ObjectAnimator.ofFloat(backCard, "scaleX", 1f, .8f, 1f);
        ObjectAnimator an6 = ObjectAnimator.ofFloat(backCard, "scaleY", 1f, .8f, 1f);

        an1.setDuration(500);
        an2.setDuration(500);
        an3.setDuration(500);
        an4.setDuration(500);
        an5.setDuration(500);
        an6.setDuration(500);

        // At 250 ms, half the duration, the front is shown and the back is hidden. This timer is
        // separate from the animator set, so it fires even if the set is cancelled.
        frontCard.postDelayed(new Runnable() {
            @Override
            public void run() {
                frontCard.bringToFront();
                frontCard.setVisibility(View.VISIBLE);
                backCard.setVisibility(View.GONE);
            }
        }, 500 / 2);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(an2, an1, an3, an4, an5, an6);
        animSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The int position autoboxes to Integer, so it matches the key stored at start.
                flippedPositions.remove(position);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                flippedPositions.put(position, position);
            }
        });
        animSet.start();
    }

}
