/*
 * A MyButton with no behaviour of its own; it gets only the IranSans typeface set in MyButton's
 * constructor.
 */
package com.dravetor.daneshjo.MyCustomObject.MaterialObject;

import android.content.Context;
import android.util.AttributeSet;

import com.dravetor.daneshjo.MyCustomObject.MyButton;

/**
 * A dialog button in the IranSans typeface.
 */
public class ButtonRectangle extends MyButton {

    public ButtonRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
