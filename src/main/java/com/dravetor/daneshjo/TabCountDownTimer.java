package com.dravetor.daneshjo;

import android.os.CountDownTimer;
import android.view.View;

/**
 * After the delay, hides the loading view and fills AppConfig's pager. All of this view work runs
 * in onFinish on the main thread.
 */
class TabCountDownTimer extends CountDownTimer
{
    final AppConfig config;

    TabCountDownTimer(AppConfig config, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.config = config;

    }

    @Override
    public void onFinish()
    {
        config.loadingView.setVisibility(View.GONE);
        config.pagerAdapter = new TabPagerAdapter(config,
                config.getChildFragmentManager());
        config.viewPager.setAdapter(config.pagerAdapter);
        config.tabLayout.setViewPager(config.viewPager);
        // The pager may start on a page other than the last one selected (a new view starts on 0).
        AppConfig.currentPage = config.viewPager.getCurrentItem();
        // Keeps up to five pages on each side of the current one alive.
        config.viewPager.setOffscreenPageLimit(5);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Not Used in our case
    }
}
