package com.dravetor.daneshjo.MyCustomObject.MaterialProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * An indeterminate circular progress bar that takes the colours of its scheme in turn.
 */
public class CircleProgressBar extends ProgressBar {

    private int[] colors;
    private int shownColor;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the colours (resource ids) shown in turn, each for 750 ms.
     */
    public void setColorSchemeResources(int... colorResIds) {
        colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++)
            colors[i] = getResources().getColor(colorResIds[i]);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (colors != null && colors.length > 0) {
            int color = colors[(int) (SystemClock.uptimeMillis() / 750 % colors.length)];
            if (color != shownColor) {
                shownColor = color;
                getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
        super.onDraw(canvas);
    }
}
