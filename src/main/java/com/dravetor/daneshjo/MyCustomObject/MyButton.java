/*
 * Sets the shared IranSans typeface from TypefaceCache in its only constructor, the one used when
 * inflating from layout XML.
 */
package com.dravetor.daneshjo.MyCustomObject;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.dravetor.daneshjo.tools.TypefaceCache;

/**
 * A Button in the IranSans typeface.
 */
public class MyButton extends Button {

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceCache.getIranSansTypeface(context));
    }
}
