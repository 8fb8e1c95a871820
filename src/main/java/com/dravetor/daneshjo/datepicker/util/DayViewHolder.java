package com.dravetor.daneshjo.datepicker.util;

import android.widget.TextView;

/**
 * Holds the text view of one cell of DayAdapter's grid.
 */
public class DayViewHolder {
    public TextView textView;
}
