package com.dravetor.daneshjo.datepicker.util;

import android.widget.TextView;

import com.dravetor.daneshjo.datepicker.DatePickerDialog;
import com.dravetor.daneshjo.datepicker.pager.MonthPagerFragment;
import com.dravetor.daneshjo.tools.DigitUtils;

/**
 * The picker's selected Persian date (month 1-based) and the grid cells that mark it and today,
 * shared by the dialog's parts.
 */
public class DateSelection {
    private static int year, month, day;
    private static TextView selectedView;
    private static TextView todayView;

    /**
     * With commit true the dialog shows the new date at once.
     */
    public static void setDate(int year, int month, int day, boolean commit) {
        DateSelection.year = year;
        DateSelection.month = month;
        DateSelection.day = day;
        if (commit)
            commit();
    }

    /**
     * Shows the selection in the dialog's header and, when the month pager is up, in its title.
     */
    public static void commit() {
        DatePickerDialog.updateDisplay(year, month, day);
        if (MonthPagerFragment.titleView != null)
            MonthPagerFragment.titleView.setText(DigitUtils.normalize(PersianCalendar.monthNames[month - 1] + " " + year));
    }

    public static int getYear() {
        return year;
    }

    public static void setYear(int year) {
        DateSelection.year = year;
    }

    public static int getMonth() {
        return month;
    }

    public static void setMonth(int month) {
        DateSelection.month = month;
    }

    public static int getDay() {
        return day;
    }

    public static void setDay(int day) {
        DateSelection.day = day;
    }

    public static TextView getSelectedView() {
        return selectedView;
    }

    public static void setSelectedView(TextView selectedView) {
        DateSelection.selectedView = selectedView;
    }

    public static TextView getTodayView() {
        return todayView;
    }

    public static void setTodayView(TextView todayView) {
        DateSelection.todayView = todayView;
    }
}
