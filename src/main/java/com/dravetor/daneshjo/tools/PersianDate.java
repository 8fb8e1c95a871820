/*
 * Holds a Persian year, month and day; only year and day change after construction.
 */
package com.dravetor.daneshjo.tools;

public class PersianDate {

    private int year,month,day;

    public PersianDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
    public int getYear() {
        return year;
    }
    public void setYear(int year) {
        this.year = year;
    }
    public int getMonth() {
        return month;
    }
    public void setDay(int day) {
        this.day = day;
    }

    public int getDay() {
        return day;
    }

    @Override
    public String toString() {
        // Unpadded, so 1394, 2, 5 gives 1394/2/5, the year/month/day form DateParser.parse splits
        // on slashes.
        return getYear()+"/"+getMonth()+"/"+getDay();
    }
}
