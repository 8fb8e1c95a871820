/*
 * Supplies pages for ReportsOptionFragment. It reads that fragment's titles field live for the
 * page count and titles, and returns a fresh FinancialReportFragment for every position.
 */
package com.dravetor.daneshjo.reports.option;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ReportsPagerAdapter extends FragmentPagerAdapter {

    final ReportsOptionFragment fragment;

    public ReportsPagerAdapter(ReportsOptionFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.titles.length;
    }

    @Override
    public Fragment getItem(int i) {
        return new FinancialReportFragment();

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be below titles.length, the same value getCount returns.
        return fragment.titles[position];
    }
}
