package com.dravetor.daneshjo.tools;

import com.dravetor.daneshjo.datepicker.util.PersianCalendar;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Reads a picked Persian date "year/month/day" as the Gregorian day it falls on.
 */
public class DateParser {

    public Date parse(String date) {
        String[] parts = date.split("/");
        PersianCalendar calendar = new PersianCalendar();
        calendar.setDate(Integer.valueOf(parts[0]), Integer.valueOf(parts[1]), Integer.valueOf(parts[2]));
        return new GregorianCalendar(calendar.getGregorianYear(), calendar.getGregorianMonth(),
                calendar.getGregorianDay()).getTime();
    }
}
