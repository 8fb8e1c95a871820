/*
 * Callback receiving the picked date as a Gregorian Calendar and as Persian year, month and day.
 */
package com.dravetor.daneshjo.datepicker;

import java.util.Calendar;

public interface OnDateSetListener {

    void onDateSet(int requestCode, Calendar calendar, int year, int monthOfYear,
            int dayOfMonth);

}
