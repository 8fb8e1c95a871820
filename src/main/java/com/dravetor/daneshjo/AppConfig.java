package com.dravetor.daneshjo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetor.daneshjo.MyCustomObject.SmartTabLayoutViewPager.SmartTabLayout;
import com.dravetor.daneshjo.tools.DigitUtils;

/**
 * Hosts the education tabs. The pager is filled by TabCountDownTimer when it finishes, and the
 * loading view shows until then.
 */
public class AppConfig extends Fragment
{
    /**
     * The selected tab, written by TabPageListener. Page 3 is the transcript.
     */
    public static int currentPage = 0;

    View loadingView;
    ViewPager viewPager;
    SmartTabLayout tabLayout;

    TabPagerAdapter pagerAdapter;

    /**
     * The number of titles sets the page count in TabPagerAdapter, and their order must match
     * the cases in getItem.
     */
    String[] tabTitles = {"برنامه هفتگی", "انتخاب واحد", "لیست نمرات", "کارنامه", "نمرات ترم", "شهریه"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_app_config, container, false);

        loadingView = view.findViewById(R.id.progress_app_config);
        viewPager = (ViewPager) view.findViewById(R.id.pager_app_config);
        tabLayout = (SmartTabLayout) view.findViewById(R.id.tabs_app_config);
        tabLayout.setOnPageChangeListener(new TabPageListener(this));

        tabTitles = DigitUtils.normalizeAll(tabTitles);

        // the tabs are set up once this timer finishes
        new TabCountDownTimer(this, 1000, 1000).start();

        return view;
    }
}
