package com.dravetor.daneshjo.Tips;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetor.daneshjo.MyCustomObject.MyTextView;

/**
 * A tip over the whole screen: it dims everything but its target view and shows a title and a
 * description in the half of the screen away from the target. A touch anywhere closes it. Callers keep the "shown once" flag.
 */
public class ShowTipsView extends FrameLayout {

    private final Paint dimPaint = new Paint();
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect targetRect = new Rect();
    private final TextView titleView;
    private final TextView descriptionView;
    private final LinearLayout textLayout;
    private int shapeMode;
    private View target;
    private int delay;

    public ShowTipsView(Context context) {
        super(context);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        dimPaint.setColor(0xCC000000);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setPadding(padding, padding, padding, padding);
        titleView = new MyTextView(context, null);
        titleView.setTextSize(20);
        descriptionView = new MyTextView(context, null);
        descriptionView.setTextColor(Color.WHITE);
        textLayout.addView(titleView);
        textLayout.addView(descriptionView);
        addView(textLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(ShowTipsView.this);
            }
        });
    }

    /**
     * 1 clears a circle around the target; any other value clears the target's rectangle.
     */
    public void setShapeMode(int shapeMode) {
        this.shapeMode = shapeMode;
    }

    public void setTarget(View target) {
        this.target = target;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    public void setTitle_color(int color) {
        titleView.setTextColor(color);
    }

    public void setDescription_color(int color) {
        descriptionView.setTextColor(color);
    }

    /**
     * The wait in ms before show(Activity) shows the tip.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Shows the tip over the activity's window after the delay.
     */
    public void show(final Activity activity) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] decorLocation = new int[2];
                int[] targetLocation = new int[2];
                decor.getLocationInWindow(decorLocation);
                target.getLocationInWindow(targetLocation);
                int left = targetLocation[0] - decorLocation[0];
                int top = targetLocation[1] - decorLocation[1];
                targetRect.set(left, top, left + target.getWidth(), top + target.getHeight());
                // The text goes to the half of the screen that does not hold the target.
                ((LayoutParams) textLayout.getLayoutParams()).gravity =
                        targetRect.centerY() < decor.getHeight() / 2 ? Gravity.BOTTOM : Gravity.TOP;
                decor.addView(ShowTipsView.this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, delay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        if (shapeMode == 1)
            canvas.drawCircle(targetRect.centerX(), targetRect.centerY(),
                    Math.max(targetRect.width(), targetRect.height()) / 2f, holePaint);
        else
            canvas.drawRect(targetRect, holePaint);
    }
}
