/*
 * Writes the picker's current DateSelection year, month and day into the "datepicker" preferences
 * file.
 */
package com.dravetor.daneshjo.datepicker.util;

import android.content.Context;

/**
 * Keeps the picker's last selected date in the app's preferences.
 */
public class DialogPrefs {
    public static String prefFile = "datepicker";

    public static void save(Context context) {
        // apply writes asynchronously, so save returns before the values reach disk.
        context.getSharedPreferences(prefFile, Context.MODE_PRIVATE).edit()
                .putInt("year", DateSelection.getYear())
                .putInt("month", DateSelection.getMonth())
                .putInt("day", DateSelection.getDay())
                .apply();
    }
}
