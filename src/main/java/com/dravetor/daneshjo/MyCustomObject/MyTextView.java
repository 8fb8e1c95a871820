/*
 * A TextView that sets the shared IranSans typeface from TypefaceCache in its only constructor,
 * the layout-inflation one.
 */
package com.dravetor.daneshjo.MyCustomObject;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dravetor.daneshjo.tools.TypefaceCache;

/**
 * A TextView in the IranSans typeface.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceCache.getIranSansTypeface(context));
    }
}
