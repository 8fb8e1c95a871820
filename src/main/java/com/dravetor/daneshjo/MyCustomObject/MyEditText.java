/*
 * An EditText that sets the shared IranSans typeface from TypefaceCache in its only constructor,
 * the layout-inflation one.
 */
package com.dravetor.daneshjo.MyCustomObject;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dravetor.daneshjo.tools.TypefaceCache;

/**
 * A EditText in the IranSans typeface.
 */
public class MyEditText extends EditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceCache.getIranSansTypeface(context));
    }
}
