package com.dravetor.daneshjo;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;

import com.dravetor.daneshjo.task.FoodPlanReserveTask;
import com.dravetor.daneshjo.tools.NetworkUtil;
import com.dravetor.daneshjo.tools.ToastUtils;

/**
 * Swipe-to-refresh handler. Online, it plays a sound and reloads the reservation plan. Offline, it
 * stops the spinner and shows a toast.
 */
class ParentRefreshListener implements
        SwipeRefreshLayout.OnRefreshListener {

    final ParentFragment host;

    ParentRefreshListener(ParentFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        if (NetworkUtil.isOnline(host.getActivity())) {
            // Created on the first refresh and reused afterward; ParentFragment releases it.
            if (host.refreshSound == null) {
                host.refreshSound = MediaPlayer.create(host.getActivity(),
                        R.raw.sound_refresh);
            }

            host.refreshSound.start();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // reserveFragment is assigned when ParentPagerAdapter builds or finds page 0; the
                // pull is enabled only once ParentLoadTask has set up the pager.
                new FoodPlanReserveTask(ParentFragment.reserveFragment, -1)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new FoodPlanReserveTask(ParentFragment.reserveFragment, -1).execute();
            }
        } else {
            // Offline, the spinner is stopped here, since no task will end it.
            ParentFragment.refreshLayout.setRefreshing(false);
            ToastUtils
                    .showLongToast(host.getActivity(), R.string.noInternet);
        }
    }
}
