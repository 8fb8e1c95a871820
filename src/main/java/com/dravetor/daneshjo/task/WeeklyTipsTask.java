/*
 * Loads the student's class schedule through the web service, then shows either the empty layout
 * or the loaded schedule using the weekly screen's static views. On the first successful load it
 * also runs a tip that highlights the first row's target. Two seconds later it clicks that row's
 * open button and, one second after that, its rank button. The tip is guarded by the weekly_tips
 * flag in showtips, which is set only after the tip has been shown.
 */
package com.dravetor.daneshjo.task;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.View;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.Tips.ShowTipsView;
import com.dravetor.daneshjo.adapter.WeeklyListAdapter;
import com.dravetor.daneshjo.dialog.StringResources;
import com.dravetor.daneshjo.fragment.WeeklyScheduleFragment;
import com.dravetor.daneshjo.tools.DigitUtils;
import com.dravetor.daneshjo.tools.PrefsHelper;
import com.dravetor.daneshjo.webservice.UniFoodService;

public class WeeklyTipsTask extends AsyncTask<Void, Void, Integer> {
    Context context;
    WeeklyScheduleFragment fragment;
    private String userName, password;

    public WeeklyTipsTask(WeeklyScheduleFragment weeklyScheduleFragment) {
        this.fragment = weeklyScheduleFragment;
        context = weeklyScheduleFragment.getActivity();
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        Integer status = 0;
        try {
            userName = StringResources.getUserName(context);
            password = StringResources.getPassword(context);
            // Status stays 0 on an exception, which onPostExecute handles like any unlisted
            // status: only the progress bar is hidden.
            status = UniFoodService.getStudentCurriculum(context, userName, password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    protected void onPostExecute(Integer status) {
        // The progress bar is hidden before the switch, so it goes away for every status.
        WeeklyScheduleFragment.progressBar.setVisibility(View.GONE);
        switch (status) {
            // -1 means there is no schedule to show, so the list is hidden and the empty layout is
            // shown.
            case -1:
                WeeklyScheduleFragment.recyclerView.setVisibility(View.GONE);
                WeeklyScheduleFragment.emptyLayout.setVisibility(View.VISIBLE);

                break;
            case 2:
                // The schedule is loaded before the tip is posted, and firstHolder is read only
                // when the runnable runs 100 ms later.
                fragment.loadSchedule();
                if(!PrefsHelper.getBooleanPref(context, "showtips", "weekly_tips", false)) {
                    WeeklyScheduleFragment.recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // No row was bound (an empty schedule): no tip, and it is offered again later.
                            if (WeeklyListAdapter.firstHolder == null)
                                return;
                            ShowTipsView tipsView = new ShowTipsView(fragment.getActivity());
                            tipsView.setShapeMode(1);
                            tipsView.setTarget(WeeklyListAdapter.firstHolder.tipsTarget);
                            tipsView.setTitle(DigitUtils.normalize("ثبت رتبه"));
                            tipsView.setDescription(DigitUtils.normalize("شما میتوانید با لمس درس مورد نظر ، یک رتبه به آن اختصاص دهید"));
                            tipsView.setTitle_color(context.getResources().getColor(R.color.holo_blue_dark));
                            tipsView.setDescription_color(Color.WHITE);
                            tipsView.setDelay(500);

                            // after two seconds, open the first item and then its rank control
                            new CountDownTimer(2000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    // firstHolder is checked again because it is read two seconds
                                    // after the check at the top of the runnable.
                                    if (WeeklyListAdapter.firstHolder != null) {
                                        WeeklyListAdapter.firstHolder.openButton.performClick();
                                        WeeklyListAdapter.firstHolder.openButton.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                WeeklyListAdapter.firstHolder.rankButton.performClick();
                                            }
                                        },1000);
                                    }
                                }
                            }.start();

                            tipsView.show(fragment.getActivity());

                            // The flag is set after show, so both the tip and the automatic clicks
                            // run only once.
                            PrefsHelper.putBooleanPref(fragment.getActivity(), "showtips", "weekly_tips", true);
                        }
                    },100);
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onPreExecute() {
        try {
            // Shown before the request starts; onPostExecute hides it again.
            WeeklyScheduleFragment.progressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
