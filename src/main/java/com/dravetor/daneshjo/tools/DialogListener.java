/*
 * Callback pair that MaterialDialog calls when its positive or negative button is clicked.
 */
package com.dravetor.daneshjo.tools;

public interface DialogListener {

    public void positiveClick();
    public void negativeClick();
}
