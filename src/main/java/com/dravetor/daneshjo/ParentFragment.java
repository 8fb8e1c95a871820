/*
 * Hosts the four-tab reservation area. onCreateView inflates the tabs, pager, progress bar and
 * refresh layout, normalises the tab titles and starts ParentRefreshTimer. After 1 s the timer
 * hides the progress bar and starts ParentLoadTask, which builds ParentPagerAdapter, attaches the
 * tabs and page listener and enables the pull gesture. The static reserveFragment and
 * refreshLayout fields let the page listener, the refresh listener and the tasks reach page 0 and
 * the refresh layout. ParentRefreshListener creates refreshSound on first use, and onDestroy
 * releases it.
 */
package com.dravetor.daneshjo;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetor.daneshjo.MyCustomObject.MaterialProgressBar.CircleProgressBar;
import com.dravetor.daneshjo.MyCustomObject.MySwipRefreshLayout;
import com.dravetor.daneshjo.MyCustomObject.SmartTabLayoutViewPager.SmartTabLayout;
import com.dravetor.daneshjo.reserve.OtoReserveFragment;
import com.dravetor.daneshjo.tools.DigitUtils;

public class ParentFragment extends Fragment
{
    MediaPlayer refreshSound;

    /**
     * Assigned by ParentPagerAdapter when page 0 is created or restored, and null before that.
     */
    static OtoReserveFragment reserveFragment;

    ViewPager viewPager;
    SmartTabLayout tabLayout;

    ParentPagerAdapter pagerAdapter;

    /**
     * Static, so it refers to the refresh layout of the most recently created view.
     */
    public static MySwipRefreshLayout refreshLayout;

    CircleProgressBar progressBar;

    /**
     * Sets both the page count and the titles in ParentPagerAdapter; there is one title for each
     * of the four pages.
     */
    String[] tabTitles = {"برنامه رزرو" , "شارژ کارت" , "مدیریت کارت" , "گزارش رزرو"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_parent_oto, container, false);

        tabLayout = (SmartTabLayout) view.findViewById(R.id.tabsOto);

        viewPager = (ViewPager) view.findViewById(R.id.pagerOto);

        progressBar = (CircleProgressBar) view.findViewById(R.id.progress_parent_oto);

        progressBar.setColorSchemeResources(R.color.emerald, R.color.cpb_red,
                R.color.button_color, R.color.purple);

        // Normalised before ParentLoadTask creates the adapter that reads these titles.
        tabTitles = DigitUtils.normalizeAll(tabTitles);

        // the tabs are set up once this timer finishes
        new ParentRefreshTimer(this, 1000, 1700).start();

        refreshLayout = (MySwipRefreshLayout) view.findViewById(R.id.refreshLayout);

        refreshLayout.setColorScheme(R.color.RED, R.color.EdittextCharge,
                R.color.purple, R.color.button_color );
        // A pull plays the refresh sound and reloads the reservation plan when the device is
        // online.
        refreshLayout.setOnRefreshListener(new ParentRefreshListener(this));
        // ParentLoadTask enables the pull once the pager and its reservation page are built.
        refreshLayout.setEnabled(false);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set back to null after release, so a later refresh creates a new player instead of
        // starting a released one.
        if (refreshSound != null) {
            refreshSound.release();
            refreshSound = null;
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
