/*
 * Feeds the month pager a fixed twelve pages. getItem builds a MonthFragment for each 0-based
 * position, and getPageTitle uses that same position to index PersianCalendar.monthNames.
 */
package com.dravetor.daneshjo.datepicker.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravetor.daneshjo.datepicker.util.PersianCalendar;

/**
 * The twelve months of the selected year, one MonthFragment each, titled by month name.
 */
public class MonthPagerAdapter extends FragmentPagerAdapter {

    public MonthPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return MonthFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // This count must match the twelve entries of monthNames, or getPageTitle would read past
        // the end of the array.
        return 12;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return PersianCalendar.monthNames[position];
    }
}
