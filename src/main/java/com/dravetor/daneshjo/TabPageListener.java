/*
 * Records each newly selected tab in the static AppConfig.currentPage. It turns the action bar
 * mark on only for page 3 and off on all other pages.
 */
package com.dravetor.daneshjo;

import android.support.v4.view.ViewPager;

import com.dravetor.daneshjo.tools.ActionBarUtils;

class TabPageListener implements ViewPager.OnPageChangeListener {

    final AppConfig config;

    TabPageListener(AppConfig config) {
        this.config = config;
    }

    @Override
    public void onPageSelected(final int position) {

        // Updated on every selection; TabCountDownTimer sets the first value when the pager is
        // built.
        AppConfig.currentPage = position;

        if (position == 3)
            ActionBarUtils.setActionBarMark(config.getActivity(), true);
        else
            ActionBarUtils.setActionBarMark(config.getActivity(), false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
