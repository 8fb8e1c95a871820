/*
 * Wraps one integer preference stored under PrefsHelper.statusKey. It returns -2 both when the
 * value is unset and when reading throws.
 */
package com.dravetor.daneshjo.tools;

import android.content.Context;

/**
 * Reads/writes an Integer setting in the "MainSetting" preferences
 */
public class IntegerSettings {
    public static Integer getSetting(Context context) {
        Integer ret = -2;

        try {
            ret = PrefsHelper.getIntPref(context, "MainSetting", PrefsHelper.statusKey, -2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static void setSetting(Context context, Integer state) {

        try {
            // A failure is printed, not thrown, so a failed write leaves the old value and the
            // caller gets no signal.
            PrefsHelper.putIntPref(context, "MainSetting", PrefsHelper.statusKey, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
