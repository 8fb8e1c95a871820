package com.dravetor.daneshjo.dialog;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one list row, kept in the row's tag.
 */
public class ItemViewHolder {

    public ImageView iconView;
    public TextView titleView;
    public TextView nameView;
    public TextView subtitleView;
}
