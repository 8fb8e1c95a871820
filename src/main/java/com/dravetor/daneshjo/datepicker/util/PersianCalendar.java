package com.dravetor.daneshjo.datepicker.util;

import com.dravetor.daneshjo.tools.PersianDate;
import com.dravetor.daneshjo.tools.PersianDateConverter;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A Persian date and the Gregorian day it falls on. Gregorian to Persian is PersianDateConverter's;
 * Persian to Gregorian counts the days from the first of Farvardin that converter gives.
 */
public class PersianCalendar {
    public static String[] monthNames = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    /**
     * Weekday names from Saturday, the first day of the Persian week.
     */
    public static String[] dayNames = {"شنبه", "یکشنبه", "دوشنبه", "سه شنبه", "چهارشنبه", "پنجشنبه", "جمعه"};

    private int year, month, day;
    private Calendar gregorian;

    /**
     * Starts on today.
     */
    public PersianCalendar() {
        gregorian = new GregorianCalendar();
        PersianDate date = PersianDateConverter.toPersianDate(gregorian);
        year = date.getYear();
        month = date.getMonth();
        day = date.getDay();
    }

    /**
     * month is 1-based.
     */
    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        gregorian = toGregorian(year, month, day);
    }

    /**
     * Farvardin 1 is 20 March in a Gregorian leap year and 21 March otherwise, as in
     * PersianDateConverter; the first six months have 31 days, the rest 30.
     */
    private static Calendar toGregorian(int year, int month, int day) {
        int gYear = year + 621;
        Calendar cal = new GregorianCalendar(gYear, Calendar.MARCH, gYear % 4 == 0 ? 20 : 21);
        cal.add(Calendar.DAY_OF_MONTH, (month <= 6 ? (month - 1) * 31 : 186 + (month - 7) * 30) + day - 1);
        return cal;
    }

    /**
     * Index in dayNames of the weekday of a Persian date (0 Saturday .. 6 Friday), which is also the
     * number of blank cells before that day in a week row.
     */
    public int getFirstDayOffset(int year, int month, int day) throws ParseException {
        return toGregorian(year, month, day).get(Calendar.DAY_OF_WEEK) % 7;
    }

    /**
     * The weekday name of a Persian date.
     */
    public String getWeekdayName(int year, int month, int day) {
        return dayNames[toGregorian(year, month, day).get(Calendar.DAY_OF_WEEK) % 7];
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getGregorianYear() {
        return gregorian.get(Calendar.YEAR);
    }

    /**
     * 0-based, as Calendar.MONTH.
     */
    public int getGregorianMonth() {
        return gregorian.get(Calendar.MONTH);
    }

    public int getGregorianDay() {
        return gregorian.get(Calendar.DAY_OF_MONTH);
    }
}
