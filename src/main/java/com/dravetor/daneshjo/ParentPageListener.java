/*
 * Reacts to tab changes in ParentFragment's pager and reaches the fragment through task.owner.
 * Page 1 reloads account info and is the only page that passes false to setActionBarPrice. Page 0
 * refreshes the reservation list and enables the pull gesture, and it restores list focus 700 ms
 * later through PageSelectRunnable. Every other page makes the list unfocusable at once and
 * disables the pull. Pages 0, 2 and 3 hide the keyboard, and page 2 fills the card code from
 * preferences.
 */
package com.dravetor.daneshjo;

import android.support.v4.view.ViewPager;

import com.dravetor.daneshjo.reserve.CardManageFragment;
import com.dravetor.daneshjo.reserve.ChargeFragment;
import com.dravetor.daneshjo.tools.ActionBarUtils;
import com.dravetor.daneshjo.tools.DigitUtils;
import com.dravetor.daneshjo.tools.PrefsHelper;
import com.dravetor.daneshjo.tools.ScreenUtil;

class ParentPageListener implements ViewPager.OnPageChangeListener {

    final ParentLoadTask task;

    ParentPageListener(ParentLoadTask task) {
        this.task = task;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            ChargeFragment.updateAccountInfo(task.owner.getActivity());
            ActionBarUtils.setActionBarPrice(
                    task.owner.getActivity(), false);
        } else {
            ActionBarUtils.setActionBarPrice(
                    task.owner.getActivity(), true);
        }

        if (position == 0) {
            task.owner.viewPager.postDelayed(new PageSelectRunnable(this), 700);
            // Needs reserveFragment and its adapter to be set; an offscreen limit covering every
            // page keeps page 0 alive while other tabs are shown.
            ParentFragment.reserveFragment.adapter.notifyDataSetChanged();

            // A failed refresh is printed and ignored, so the pull gesture is still enabled below.
            try {
                ParentFragment.reserveFragment.reserveList.refresh();
            } catch (final Exception e) {
                e.printStackTrace();
            }

            ParentFragment.refreshLayout.setEnabled(true);

        } else {
            ParentFragment.reserveFragment.reserveList.setFocusable(false);
            // With the pull disabled, a downward swipe on the other tabs cannot trigger a
            // reservation reload.
            ParentFragment.refreshLayout.setEnabled(false);
        }

        if (position == 0 || position == 2 || position == 3) {
            ScreenUtil.hideKeyboard(task.owner.getActivity());
        }

        if (position == 2) {
            // If no card code is stored, the normalised "****" is shown instead.
            CardManageFragment.cardCodeText.setText(DigitUtils
                    .normalize(PrefsHelper.getStringPref(
                            task.owner.getActivity(), "MainSetting",
                            PrefsHelper.forgetCardCodeKey,
                            DigitUtils.normalize("****"))));
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
