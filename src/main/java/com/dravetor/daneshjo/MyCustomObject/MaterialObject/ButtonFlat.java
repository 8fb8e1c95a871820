package com.dravetor.daneshjo.MyCustomObject.MaterialObject;

import android.content.Context;
import android.util.AttributeSet;

import com.dravetor.daneshjo.MyCustomObject.MyButton;

/**
 * A dialog button in the IranSans typeface.
 */
public class ButtonFlat extends MyButton {

    public ButtonFlat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
