package com.dravetor.daneshjo.tools;

import android.view.View;
import android.widget.LinearLayout;

import com.b.a.a;
import com.b.a.b;
import com.b.a.e;
import com.b.a.t;
import com.b.c.a_2;

import java.util.HashMap;

public class FlipAnimationHelper {
    public static HashMap flippedPositions = new HashMap();
    public static void flipCards(final LinearLayout frontCard, final LinearLayout backCard, String axis, boolean expand, final int position) {
        int frontInitialRotation;
        int backInitialRotation;
        if (!expand) {
            frontInitialRotation = -180;
            backInitialRotation = 180;
        } else {
            frontInitialRotation = 180;
            backInitialRotation = -180;
        }

        a_2.b(frontCard, frontInitialRotation);
        a_2.b(backCard, 0);

        backCard.bringToFront();
        frontCard.setVisibility(View.GONE);

        t an1 = t.a(frontCard, axis, new float[]{0});
        t an2 = t.a(backCard, axis, new float[]{backInitialRotation});

        t an3 = t.a(frontCard, "scaleX", new float[]{1f, .8f, 1f});
        t an4 = t.a(frontCard, "scaleY", new float[]{1f, .8f, 1f});
        t an5 = t.a(backCard, "scaleX", new float[]{1f, .8f, 1f});
        t an6 = t.a(backCard, "scaleY", new float[]{1f, .8f, 1f});

        an1.c(500);
        an2.c(500);
        an3.c(500);
        an4.c(500);
        an5.c(500);
        an6.c(500);

        frontCard.postDelayed(new Runnable() {
            @Override
            public void run() {
                frontCard.bringToFront();
                frontCard.setVisibility(View.VISIBLE);
                backCard.setVisibility(View.GONE);
            }
        }, 500 / 2);

        e animSet = new e();
        animSet.a(an2, an1, an3, an4, an5, an6);
        animSet.a(new b() {

            @Override
            public void d(a arg0) {

            }

            @Override
            public void c(a arg0) {

            }

            @Override
            public void b(a arg0) {
                flippedPositions.remove(position);

            }

            @Override
            public void a(a arg0) {
                flippedPositions.put(position, position);
            }
        });
        animSet.a();
    }

}
