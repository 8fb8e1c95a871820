/*
 * Fetches the food plan in the background with the stored username and password, then updates the
 * reserve screen. When position is -1 it refreshes the whole list; otherwise it refreshes only the
 * row at that position. onPreExecute hides the fragment's error layout and, for the whole-list
 * case, turns on the shared swipe-refresh spinner. onPostExecute always starts a balance reload
 * and then clears either that spinner or the row's loading state. On success it can also show a
 * tip that points at the pinned reserve row, at most once per preference flag.
 */
package com.dravetor.daneshjo.task;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.dravetor.daneshjo.ParentFragment;
import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.adapter.ReserveAdapter;
import com.dravetor.daneshjo.dialog.StringResources;
import com.dravetor.daneshjo.reserve.OtoReserveFragment;
import com.dravetor.daneshjo.Tips.ShowTipsView;
import com.dravetor.daneshjo.tools.DigitUtils;
import com.dravetor.daneshjo.tools.PrefsHelper;
import com.dravetor.daneshjo.tools.ToastUtils;
import com.dravetor.daneshjo.webservice.UniFoodService;

import java.io.IOException;

public class FoodPlanReserveTask extends AsyncTask<Void, Void, Integer> {

    private Context context;
    private String userName, password;
    /**
     * Row index to refresh, or -1 for a full-list refresh driven by the swipe-refresh layout; each
     * callback branches on this value.
     */
    private int position;
    OtoReserveFragment fragment;

    public FoodPlanReserveTask(OtoReserveFragment otoReserveFragment, int position) {
        this.fragment  = otoReserveFragment;
        this.position = position;
        // The context is taken from the fragment once, at construction, so it is null if the
        // fragment is not attached to an activity at that moment.
        context = otoReserveFragment.getActivity();
    }

    @Override
    protected Integer doInBackground(Void... p) {
        // Stays 0 if reading the credentials or the service call throws, and onPostExecute treats
        // 0 like any other non-2 failure.
        Integer status = 0;
        try {

            userName = StringResources.getUserName(context);
            password = StringResources.getPassword(context);
            status = UniFoodService.getFoodPlan(context, userName, password);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    protected void onPostExecute(Integer status) {
        try {
                // The balance reload starts before the status is checked, so it runs on success
                // and failure alike. On API 11+ it uses the thread pool, so it runs alongside
                // other tasks instead of queuing on the default serial executor.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new LoadBalanceTask(context, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new LoadBalanceTask(context, 1).execute();
                }

            // Only status 2 counts as success. Both branches undo the same loading UI and differ
            // only in the toast and the tip.
            if (status == 2) {
                if (position == -1) {
                    // For -1 the fragment receives -1 itself, and the refresh spinner switched on
                    // in onPreExecute is stopped.
                    fragment.refreshItem(position);
                    ParentFragment.refreshLayout.setRefreshing(false);
                } else {
                    // For a single row, the row is updated, the items are refreshed and then the
                    // row's loading indicator is cleared, in that order.
                    fragment.reserveList.updateItem(position);
                    fragment.refreshItems();
                    fragment.setItemLoading(position, false);
                }
                ToastUtils.showShortToast(context, R.string.succes_toast_foodPlan);

               // The tip check runs 100 ms later on the list's message queue, so pinnedHolder is
               // read at that time rather than now.
               fragment.reserveList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The tip needs a pinned row holder and a list_tips flag in showtips that
                        // is still false. The flag is set right after showing, so later runs skip
                        // the tip.
                        if (ReserveAdapter.pinnedHolder != null && !PrefsHelper.getBooleanPref(fragment.getActivity(), "showtips", "list_tips", false)) {

                            ShowTipsView tipsView = new ShowTipsView(context);
                            tipsView.setShapeMode(1);
                            tipsView.setTarget(ReserveAdapter.pinnedHolder.tipsTarget);
                            tipsView.setTitle(DigitUtils.normalize(context.getString(R.string.reserveFood)));
                            tipsView.setDescription(DigitUtils.normalize(context.getString(R.string.tips_food_plan)));
                            tipsView.setTitle_color(context.getResources().getColor(R.color.holo_blue_dark));
                            tipsView.setDescription_color(Color.WHITE);
                            tipsView.setDelay(500);

                            tipsView.show(fragment.getActivity());
                            PrefsHelper.putBooleanPref(fragment.getActivity(), "showtips", "list_tips", true);
                        }
                    }
                },100);

            } else{
                if (position == -1) {
                    fragment.refreshItem(position);
                    ParentFragment.refreshLayout.setRefreshing(false);
                } else {
                    fragment.reserveList.updateItem(position);
                    fragment.refreshItems();
                    fragment.setItemLoading(position, false);
                }
                // Every failure, including status 0 left by an exception, gets the same generic
                // server-error toast.
                ToastUtils.showLongToast(context, R.string.errorServer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        try {
            // An exception here is only logged, and the background work still runs.
            fragment.errorLayout.setVisibility(View.GONE);
            if( position == -1)
                ParentFragment.refreshLayout.setRefreshing(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
