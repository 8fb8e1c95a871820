package com.dravetor.daneshjo.MyCustomObject;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space in px around each row of a vertical list and draws the theme's thin
 * divider at the bottom of it.
 */
public class ItemsDividerDecoration extends ListDividerDecoration {

    private final int left, right, top, bottom;

    public ItemsDividerDecoration(Context context, int left, int right, int top, int bottom) {
        super(context);
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left += left;
        outRect.right += right;
        outRect.top += top;
        outRect.bottom += bottom;
    }
}
