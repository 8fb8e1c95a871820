/*
 * Turns a MyButton into a progress indicator driven by setProgress. The value picks the text,
 * background and clickability, and onDraw paints an arc over the button for values strictly
 * between 0 and 100. The idle text and background are captured in the constructor, so
 * setProgress(0) restores what the layout gave the button. In indeterminate mode onDraw asks for
 * another frame after each draw, so the arc keeps turning while progress stays in 1 to 99.
 */
package com.dravetor.daneshjo.MyCustomObject.CircularButtonProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;

import com.dravetor.daneshjo.MyCustomObject.MyButton;
import com.dravetor.daneshjo.R;

/**
 * A button that shows the progress of its work: 0 idle (its own text and background), 1 to 99
 * working (an arc and no text; spinning in indeterminate mode, else that share of a circle), 100
 * done, -1 error. Taps reach its listener only when idle or in error.
 */
public class CircularProgressButton extends MyButton {

    private final CharSequence idleText;
    private final Drawable idleBackground;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int progress;
    private boolean indeterminate;

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Captured once, so setProgress(0) restores this text and not any text set later.
        idleText = getText();
        idleBackground = getBackground();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setIndeterminateProgressMode(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Clickable only at 0 or below, which covers -1 and any other negative value; taps are
        // ignored from 1 upward, including 100.
        setClickable(progress <= 0);
        if (progress == 100) {
            setText(R.string.cpb_text_complete);
            ViewCompat.setBackground(this, new ColorDrawable(getResources().getColor(R.color.emerald)));
        } else if (progress == -1) {
            setText(R.string.cpb_text_error);
            ViewCompat.setBackground(this, new ColorDrawable(getResources().getColor(R.color.cpb_red)));
        } else {
            // Any other value, 1 to 99 or out of range, uses the idle background; the text is
            // blank unless the value is exactly 0.
            setText(progress == 0 ? idleText : "");
            ViewCompat.setBackground(this, idleBackground);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0 && progress < 100) {
            // The arc fits a centred square of the shorter side less the vertical padding.
            // Example: a 300×120 button with 12 px top and bottom padding gets a 96 px square at
            // left 102, top 12.
            float size = Math.min(getWidth(), getHeight()) - getPaddingTop() - getPaddingBottom();
            float left = (getWidth() - size) / 2f;
            float top = (getHeight() - size) / 2f;
            arcBounds.set(left, top, left + size, top + size);
            arcPaint.setColor(getCurrentTextColor());
            if (indeterminate) {
                // The start angle moves one degree every 3 ms of uptime and wraps at 360, with a
                // fixed 270° sweep. The requested next frame keeps the arc turning until progress
                // leaves 1 to 99.
                canvas.drawArc(arcBounds, SystemClock.uptimeMillis() / 3 % 360, 270, false, arcPaint);
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                // Starts at 12 o'clock (-90°) and sweeps clockwise by the progress percent; 25
                // gives 90°.
                canvas.drawArc(arcBounds, -90, 360f * progress / 100, false, arcPaint);
            }
        }
    }
}
