/*
 * Converts "month/day/year" strings with a one-based month into Calendar values, Persian dates,
 * sortable numeric keys and a Persian date string. It also compares dates with the current day in
 * the default time zone. parseDate and parseCalendar print and swallow parse errors and return
 * null, while toDateKey, isPastCutoff and toJalaliString let them propagate.
 */
package com.dravetor.daneshjo.tools;

import java.util.Calendar;

public class DateHelper {

    public static PersianDate parseDate(String strDate){
        PersianDate pDate = null;
        try {
            String[] datePieces = strDate.split("/");
            Calendar cal = Calendar.getInstance();
            // Calendar months are zero-based, hence the -1. The time of day stays at the moment of
            // the call. The default lenient Calendar rolls out-of-range values over, so
            // "13/1/2021" lands in January 2022.
            cal.set(Integer.valueOf(datePieces[2]),Integer.valueOf(datePieces[0])-1,Integer.valueOf(datePieces[1]));
            pDate = PersianDateConverter.toPersianDate(cal);
        }catch (Exception e){
            e.printStackTrace();
        }

        return pDate;
    }

    /**
     * Compares only year and day of year, so any instant on the current calendar day matches; a
     * null argument throws on unboxing.
     */
    public static boolean isToday(Long date){
        Calendar now = Calendar.getInstance();
        Calendar subject = Calendar.getInstance();
        subject.setTimeInMillis(date);
        return now.get(Calendar.YEAR) == subject.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == subject.get(Calendar.DAY_OF_YEAR);

    }

    public static Calendar parseCalendar(String strDate){
        Calendar reserveDate = null;
        try {
            String[] datePieces = strDate.split("/");
            reserveDate = Calendar.getInstance();
            // Parses the same way as parseDate; on any failure the half-built Calendar is
            // discarded and null is returned.
            reserveDate.set(Integer.valueOf(datePieces[2]),Integer.valueOf(datePieces[0])-1,Integer.valueOf(datePieces[1]));
        }catch (Exception e){
            e.printStackTrace();
            reserveDate = null;
        }

        return reserveDate;
    }

    // Builds a yyyyMMdd number from a month/day/year string
    public static long toDateKey(String strDate){
        // Example: "3/7/2021" or "03/07/2021" gives "2021" + "03" + "07", so 20210307. Unlike the
        // parsers, malformed input throws instead of returning a default.
        String[] datePieces = strDate.split("/");
        Calendar cal = Calendar.getInstance();
        cal.set(Integer.valueOf(datePieces[2]),Integer.valueOf(datePieces[0]),Integer.valueOf(datePieces[1]));
        // A month or day below 10 is rebuilt from its integer value, so "3" and "03" both give
        // "03", while the year piece is used exactly as written.
        String key = datePieces[2]+ (Integer.valueOf(datePieces[0])<10?"0"+Integer.valueOf(datePieces[0]):datePieces[0])
                + (Integer.valueOf(datePieces[1])<10?"0"+Integer.valueOf(datePieces[1]):datePieces[1]);
        return Long.valueOf(key);
    }

    // True unless the date is today, or tomorrow once it is 16:00 or later
    public static boolean isPastCutoff(String strfDate){
        String[] datePieces = strfDate.split("/");
        Calendar tomorrow = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        // add carries into the year at year end and leaves the hour unchanged, so the HOUR_OF_DAY
        // test below reads the current hour. Called at 17:00 with tomorrow's date the method
        // returns false; at 15:00 it returns true.
        tomorrow.add(Calendar.DAY_OF_YEAR,1);

        Calendar fDate = Calendar.getInstance();
        fDate.set(Integer.valueOf(datePieces[2]),Integer.valueOf(datePieces[0])-1,Integer.valueOf(datePieces[1]));
        return !((tomorrow.get(Calendar.YEAR) == fDate.get(Calendar.YEAR)
                && tomorrow.get(Calendar.DAY_OF_YEAR) == fDate.get(Calendar.DAY_OF_YEAR)
                && tomorrow.get(Calendar.HOUR_OF_DAY) >= 16)
                || (today.get(Calendar.YEAR) == fDate.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == fDate.get(Calendar.DAY_OF_YEAR)));
    }

    public static String toJalaliString(String strDate){
        // Anything after the first space, such as a time, is dropped before splitting. The Persian
        // year, month and day are joined without zero padding.
        String[] dateParts = strDate.split(" ")[0].split("/");
        String month = dateParts[0];
        String day = dateParts[1];
        String year = dateParts[2];
        Calendar greg = Calendar.getInstance();
        greg.set(Integer.valueOf(year),Integer.valueOf(month)-1,Integer.valueOf(day));
        PersianDate pDate = PersianDateConverter.toPersianDate(greg);
        return DigitUtils.normalize(pDate.getYear() + "/" + pDate.getMonth() + "/" + pDate.getDay());
    }
}
