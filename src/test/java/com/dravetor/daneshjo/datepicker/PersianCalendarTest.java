package com.dravetor.daneshjo.datepicker;

import com.dravetor.daneshjo.datepicker.util.PersianCalendar;
import com.dravetor.daneshjo.tools.DateHelper;
import com.dravetor.daneshjo.tools.DateParser;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

/**
 * The Persian calendar as the report uses it: a picked date to the Gregorian day (DateParser), a
 * served m/d/yyyy date to the Persian day (DateHelper), and the weekday the picker shows, at month
 * and year edges of the picker's years (1390-1394, 1391 and 1395 are Persian leap years).
 */
public class PersianCalendarTest {

    /** Persian date = Gregorian date, at the 31/30-day month change and the year ends. */
    private static final String[][] EDGES = {
            {"1390/1/1", "2011-03-21"}, {"1391/12/30", "2013-03-20"}, {"1392/1/1", "2013-03-21"},
            {"1393/7/18", "2014-10-10"}, {"1393/12/29", "2015-03-20"}, {"1394/1/1", "2015-03-21"},
            {"1394/6/31", "2015-09-22"}, {"1394/7/1", "2015-09-23"}, {"1394/9/30", "2015-12-21"},
            {"1394/10/11", "2016-01-01"}, {"1394/12/29", "2016-03-19"}, {"1395/1/1", "2016-03-20"}};

    @Test
    public void pickedPersianDatesGiveTheirGregorianDays() {
        for (String[] edge : EDGES) {
            Calendar day = Calendar.getInstance();
            day.setTime(new DateParser().parse(edge[0]));
            assertEquals(edge[0], edge[1], String.format("%04d-%02d-%02d", day.get(Calendar.YEAR),
                    day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
        }
    }

    @Test
    public void servedGregorianDatesGiveTheirPersianDays() {
        for (String[] edge : EDGES) {
            String[] ymd = edge[1].split("-");
            String served = Integer.parseInt(ymd[1]) + "/" + Integer.parseInt(ymd[2]) + "/" + ymd[0];
            assertEquals(served, edge[0], DateHelper.parseDate(served).toString());
        }
        // every day of the picker's years goes there and back unchanged
        Calendar day = new GregorianCalendar(2011, Calendar.MARCH, 21);
        while (day.get(Calendar.YEAR) < 2017) {
            String served = (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH) + "/" + day.get(Calendar.YEAR);
            Calendar back = Calendar.getInstance();
            back.setTime(new DateParser().parse(DateHelper.parseDate(served).toString()));
            assertEquals(served, day.get(Calendar.DAY_OF_YEAR), back.get(Calendar.DAY_OF_YEAR));
            assertEquals(served, day.get(Calendar.YEAR), back.get(Calendar.YEAR));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Test
    public void weekdaysStartOnSaturday() throws Exception {
        PersianCalendar calendar = new PersianCalendar();
        assertEquals("شنبه", calendar.getWeekdayName(1394, 1, 1));
        assertEquals(0, calendar.getFirstDayOffset(1394, 1, 1));
        assertEquals("یکشنبه", calendar.getWeekdayName(1395, 1, 1));
        assertEquals(3, calendar.getFirstDayOffset(1393, 7, 1));
        assertEquals("جمعه", calendar.getWeekdayName(1393, 7, 18));
        assertEquals(6, calendar.getFirstDayOffset(1393, 7, 18));
    }
}
