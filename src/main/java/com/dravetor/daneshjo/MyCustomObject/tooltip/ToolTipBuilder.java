package com.dravetor.daneshjo.MyCustomObject.tooltip;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Builds and shows a text tooltip over an anchor view. It shows after the show delay, closes after
 * the close policy's timeout, and on the close policy's event.
 */
public class ToolTipBuilder {

    private final Context context;
    private int id;
    private View anchor;
    private ToolTipEvent closeEvent;
    private long timeout;
    private CharSequence text;
    private int maxWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private long showDelay;
    private int style;

    private ToolTipBuilder(Context context) {
        this.context = context;
    }

    public static ToolTipBuilder with(Context context) {
        return new ToolTipBuilder(context);
    }

    /**
     * The id given to the tooltip's view.
     */
    public ToolTipBuilder create(int id) {
        this.id = id;
        return this;
    }

    /**
     * The view the tooltip points at; TOP, the one position, shows it centred above the view.
     */
    public ToolTipBuilder anchor(View anchor, ToolTipPosition position) {
        this.anchor = anchor;
        return this;
    }

    /**
     * Closes the tooltip on the event, or after timeout ms.
     */
    public ToolTipBuilder closePolicy(ToolTipEvent event, long timeout) {
        this.closeEvent = event;
        this.timeout = timeout;
        return this;
    }

    public ToolTipBuilder text(CharSequence text) {
        this.text = text;
        return this;
    }

    /**
     * The widest the tooltip may be, in px, or WRAP_CONTENT for no limit but the screen.
     */
    public ToolTipBuilder maxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ToolTipBuilder showDelay(long showDelay) {
        this.showDelay = showDelay;
        return this;
    }

    /**
     * The style resource of the tooltip's text view (text colour, background, padding).
     */
    public ToolTipBuilder withStyle(int style) {
        this.style = style;
        return this;
    }

    public void show() {
        final TextView view = new TextView(context, null, 0, style);
        view.setId(id);
        view.setText(text);
        if (maxWidth != ViewGroup.LayoutParams.WRAP_CONTENT)
            view.setMaxWidth(maxWidth);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (closeEvent == ToolTipEvent.TouchInside) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });
        }
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (anchor.getWindowToken() == null)
                    return;
                view.measure(View.MeasureSpec.makeMeasureSpec(anchor.getRootView().getWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                int x = location[0] + (anchor.getWidth() - view.getMeasuredWidth()) / 2;
                int y = location[1] - view.getMeasuredHeight();
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
                anchor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popup.dismiss();
                    }
                }, timeout);
            }
        }, showDelay);
    }
}
