/*
 * Converts a Gregorian Calendar date to a Persian year, month and day, using fixed boundary days
 * for each month adjusted for leap years. toPersianDate reads the calendar's day, month and year.
 * It compares the day with that month's boundary to pick the Persian month and day, then returns
 * them as a PersianDate. It also writes the result into the static day, month and year fields, so
 * those hold the last conversion for every caller in the process.
 */
package com.dravetor.daneshjo.tools;

import java.util.Calendar;

public class PersianDateConverter {

    /**
     * Each toPersianDate call overwrites these fields; they are 0 until the first call.
     */
    public static int day;
    public static int month;
    public static int year;
    public static String clockUpdateAction = "nr.co.xenolit.clock.CLEANCLOCK_UPDATE";
    public static boolean enabled = true;

    public static PersianDate toPersianDate(Calendar mCal) {
        int yv;
        int mv;
        int dv;
        int farvardin = 1;
        int ordibehesht = 2;
        int khordad = 3;
        int tir = 4;
        int amordad = 5;
        int shahrivar = 6;
        int mehr = 7;
        int aban = 8;
        int azar = 9;
        int dey = 10;
        int bahman = 11;
        int esfand = 12;
        int gday = mCal.get(Calendar.DAY_OF_MONTH);
        int gmonth = mCal.get(Calendar.MONTH) + 1;
        int gyear = mCal.get(Calendar.YEAR);

        // Divisibility by 4 alone decides a leap year here.
        boolean gyl = (gyear % 4 == 0); // check for leap year

        // 1 when the previous Gregorian year was a leap year
        int prevGyl = (gyear - 1) % 4 == 0 ? 1 : 0;

        // The Persian year turns over in March, so January to March start 622 years back and April
        // onward 621; case 3 adds one after its boundary day.
        yv = gyear - (gmonth < 4 ? 622 : 621);

        switch (gmonth) {
            case 1:
                // Example: for 10 January 2023, prevGyl is 0 because 2022 is not divisible by 4.
                // Since 10 < 21 the month is dey, the day is 10 + 0 + 10 = 20 and the year is 2023
                // - 622 = 1401, giving 1401/10/20.
                mv = (gday < (21 - prevGyl) ? dey : bahman);
                dv = (gday < (21 - prevGyl) ? gday + prevGyl + 10
                        : gday + prevGyl - 20);
                break;
            case 2:
                mv = (gday < (20 - prevGyl) ? bahman : esfand);
                dv = (gday < (20 - prevGyl) ? gday + prevGyl + 11
                        : gday + prevGyl - 19);
                break;
            case 3:
                // Example: for 21 March 2023, gyl is false and 21 is not below 21, so the month is
                // farvardin, the day is 21 - 20 = 1 and the year rises from 1401 to 1402.
                mv = (gday < (21 - (gyl ? 1 : 0)) ? esfand : farvardin);
                dv = (gday < (21 - (gyl ? 1 : 0)) ? (gyl ? 1 : 0) + gday
                        + prevGyl + 9
                        : (gyl ? 1 : 0) + gday - 20);
                yv = gday >= (21 - (gyl ? 1 : 0)) ? yv + 1 : yv;
                break;
            case 4:
                // From April on, the boundary moves one day earlier in a Gregorian leap year, and
                // the day offsets add one to match.
                mv = (gday >= (21 - (gyl ? 1 : 0)) ? ordibehesht : farvardin);
                dv = (gday < (21 - (gyl ? 1 : 0)) ? (gyl ? 1 : 0) + gday
                        + 11 : (gyl ? 1 : 0) + gday - 20);
                break;
            case 5:
                mv = (gday < (22 - (gyl ? 1 : 0)) ? ordibehesht : khordad);
                dv = (gday < (22 - (gyl ? 1 : 0)) ? (gyl ? 1 : 0) + gday
                        + 10 : (gyl ? 1 : 0) + gday - 21);
                break;
            case 6:
                mv = (gday < (22 - (gyl ? 1 : 0)) ? khordad : tir);
                dv = (gday < (22 - (gyl ? 1 : 0)) ? (gyl ? 1 : 0) + gday
                        + 10 : (gyl ? 1 : 0) + gday - 21);
                break;
            case 7:
                mv = (gday < (23 - (gyl ? 1 : 0)) ? tir : amordad);
                dv = (gday < (23 - (gyl ? 1 : 0)) ? (gyl ? 1 : 0) + gday
                        + 9 : (gyl ? 1 : 0) + gday - 22);
                break;
            case 8:
                mv = (gday < (23 - (gyl ? 1 : 0)) ? amordad : shahrivar);
                dv = (gday < (23 - (gyl ? 1 : 0)) ? (gyl ? 1 : 0) + gday
                        + 9 : (gyl ? 1 : 0) + gday - 22);
                break;
            case 9:
                mv = (gday < (23 - (gyl ? 1 : 0)) ? shahrivar : mehr);
                dv = (gday < (23 - (gyl ? 1 : 0)) ? (gyl ? 1 : 0) + gday
                        + 9 : (gyl ? 1 : 0) + gday - 22);
                break;
            case 10:
                mv = (gday < (23 - (gyl ? 1 : 0)) ? mehr : aban);
                dv = (gday < (23 - (gyl ? 1 : 0)) ? (gyl ? 1 : 0) + gday
                        + 8 : (gyl ? 1 : 0) + gday - 22);
                break;
            case 11:
                mv = (gday < (22 - (gyl ? 1 : 0)) ? aban : azar);
                dv = (gday < (22 - (gyl ? 1 : 0)) ? (gyl ? 1 : 0) + gday
                        + 9 : (gyl ? 1 : 0) + gday - 21);
                break;
            case 12:
                mv = (gday < (22 - (gyl ? 1 : 0)) ? azar : dey);
                dv = (gday < (22 - (gyl ? 1 : 0)) ? (gyl ? 1 : 0) + gday
                        + 9 : (gyl ? 1 : 0) + gday - 21);
                break;
            // Keeps the Gregorian month and day if the month falls outside 1 to 12.
            default:
                mv = gmonth;
                dv = gday;
                break;
        }


        // Builds a zero-padded year/month/day text such as 1402/01/01.
        String date = String.valueOf(yv) + "/";
        String month = mv < 10 ? "0" + String.valueOf(mv) : String
                .valueOf(mv);
        date += month + "/";
        String day = dv < 10 ? "0" + String.valueOf(dv) : String.valueOf(dv);
        date += day;

        // Each call overwrites these process-wide fields with its own result.
        PersianDateConverter.year = yv;
        PersianDateConverter.month = mv;
        PersianDateConverter.day = dv;

        return new PersianDate(yv, mv, dv);
    }
}
