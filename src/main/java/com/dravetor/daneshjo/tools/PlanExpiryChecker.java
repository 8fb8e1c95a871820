/*
 * Decides whether the user's paid plan has run out by asking the web service, but only when no
 * check has succeeded today or when forceCheck is set. A result that is not expired stores the
 * current time in "MainSetting", so later calls that day return false at once. Unrecognized
 * service results, failed logins and any exception all count as not expired.
 */
package com.dravetor.daneshjo.tools;

import android.content.Context;

import com.dravetor.daneshjo.dialog.StringResources;
import com.dravetor.daneshjo.webservice.UniFoodService;

import java.util.Calendar;

public class PlanExpiryChecker {
    static final int DEFAULT_REMAIN_DAYS = 30;
    static final int MAX_LOGIN_RETRIES = 3;

    public static boolean isPlanExpired(Context context, boolean forceCheck) {
        try {
            Long lastCheckTime = PrefsHelper.getLongPref(context, "MainSetting", "plan_lastSuccessDate", 0L);
            if (DateHelper.isToday(lastCheckTime) && !forceCheck) {
                return false;
            }
            // Makes up to three attempts, rereading the credentials each time. A 2 whose login
            // returns neither 1 nor 3, or any result other than 2 and 3, moves on to the next
            // attempt.
            for (int i = 0; i < MAX_LOGIN_RETRIES; i++) {
                String username = StringResources.getUserName(context);
                String password = StringResources.getPassword(context);
                int androidPlanResult = UniFoodService.lastPersonPayForAndroidPlan(context, username, password);
                if (androidPlanResult == 2) {
                    int loginResult = UniFoodService.firstLogin(context, username, password);
                    if (loginResult == 1
                            || loginResult == 3) {
                        // A missing plan_first reads as -1 and passes this check. A stored 45
                        // means expired, while 10 records today's time and returns false.
                        Integer daysLeftAfterLogin = PrefsHelper.getIntPref(context, "MainSetting", "plan_first", -1);
                        if (daysLeftAfterLogin > DEFAULT_REMAIN_DAYS) {
                            return true;
                        }
                        PrefsHelper.putLongPref(context, "MainSetting", "plan_lastSuccessDate", Calendar.getInstance()
                                .getTimeInMillis());
                        return false;
                    }
                    continue;
                }
                if (androidPlanResult == 3) {
                    String remainDaysStr = PrefsHelper.getStringPref(context, "MainSetting", "RemainDays", "");
                    // A missing RemainDays defaults to 30 days. A non-numeric value throws
                    // NumberFormatException, which is caught below and gives false. "-2" returns
                    // true, and "0" still counts as valid.
                    int remainDays = remainDaysStr.equals("") ? DEFAULT_REMAIN_DAYS : Integer.valueOf(remainDaysStr);
                    if (remainDays < 0) {
                        return true;
                    } else {
                        PrefsHelper.putLongPref(context, "MainSetting", "plan_lastSuccessDate", Calendar.getInstance()
                                .getTimeInMillis());
                        return false;
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

}
