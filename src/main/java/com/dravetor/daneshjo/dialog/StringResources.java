package com.dravetor.daneshjo.dialog;

import android.content.Context;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.tools.PrefsHelper;
import com.dravetor.daneshjo.webservice.UniFoodService;

/**
 * Texts the app takes from its resources and saved settings: the chosen university's service
 * address and system user, the saved credentials, and the week, food-state and reserve-status
 * texts.
 */
public class StringResources {

    /**
     * Points UniFoodService at the service of the university saved under
     * "university"/"key_university" (0 when none is chosen yet).
     */
    public static void loadTexts(Context context) {
        int university = PrefsHelper.getIntPref(context, "university", "key_university", 0);
        UniFoodService.serviceUrl = context.getResources().getStringArray(R.array.university_service_urls)[university];
        UniFoodService.systemUserName = context.getResources().getStringArray(R.array.university_system_users)[university];
        UniFoodService.systemPassword = context.getResources().getStringArray(R.array.university_system_passwords)[university];
    }

    /** The saved user name. */
    public static String getUserName(Context context) {
        return AccountInfo.getUserName(context);
    }

    /** The saved password. */
    public static String getPassword(Context context) {
        return AccountInfo.getPassword(context);
    }

    /** The name of a Calendar.DAY_OF_WEEK day (1 Sunday ... 7 Saturday). */
    public static String getWeekName(Context context, int dayOfWeek) {
        return context.getResources().getStringArray(R.array.week_day_names)[dayOfWeek % 7];
    }

    /** The name of a schedule day id (1 Saturday ... 7 Friday). */
    public static String getWeekDayName(Context context, int dayId) {
        return context.getResources().getStringArray(R.array.week_day_names)[dayId - 1];
    }

    /** The text of a food reserve state: 1 reserved, 3 cancelled, any other not reserved. */
    public static String getFoodState(Context context, int state) {
        switch (state) {
            case 1:
                return context.getString(R.string.food_state_reserved);
            case 3:
                return context.getString(R.string.food_state_cancelled);
            default:
                return context.getString(R.string.food_state_not_reserved);
        }
    }

    /** The change a swipe makes to a reserve state: 1 is cancelled, any other is reserved. */
    public static String getReserveStatus(Context context, int state) {
        if (state == 1)
            return context.getString(R.string.reserve_status_cancel);
        return context.getString(R.string.reserve_status_reserve);
    }
}
