/*
 * Reads the saved login fields from the "MainSetting" preferences through PrefsHelper, passing an
 * empty string as each default.
 */
package com.dravetor.daneshjo.dialog;

import android.content.Context;

import com.dravetor.daneshjo.tools.PrefsHelper;

/**
 * The logged-in user's account as UniFoodService.login saved it in "MainSetting".
 */
public class AccountInfo {

    public static String getUserName(Context context) {
        // All three getters name the same file, so a change of file has to be made in each.
        return PrefsHelper.getStringPref(context, "MainSetting", "oto_userName", "");
    }

    public static String getPassword(Context context) {
        return PrefsHelper.getStringPref(context, "MainSetting", "oto_password", "");
    }

    public static String getPersonId(Context context) {
        return PrefsHelper.getStringPref(context, "MainSetting", "oto_personId", "");
    }
}
