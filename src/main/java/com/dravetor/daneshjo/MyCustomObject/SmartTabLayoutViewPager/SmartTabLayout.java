/*
 * Builds one MyTextView tab per adapter page inside a LinearLayout held by this
 * HorizontalScrollView, and keeps the tabs in step with a ViewPager. setViewPager reads the
 * adapter's count and titles once, so the adapter must be set before it runs, and later adapter
 * changes need another call. It registers its own page listener on the pager, which highlights the
 * selected tab and then forwards all three events to the listener from setOnPageChangeListener.
 * That field is read when each event arrives, so it may be set before or after setViewPager.
 */
package com.dravetor.daneshjo.MyCustomObject.SmartTabLayoutViewPager;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetor.daneshjo.MyCustomObject.MyTextView;

/**
 * A horizontal strip with one tab per page of a ViewPager, titled by the adapter's page titles.
 * Tapping a tab selects its page; the selected page's tab is shown in full white and scrolled into
 * view. Page changes are passed on to the listener set with setOnPageChangeListener.
 */
public class SmartTabLayout extends HorizontalScrollView {

    private final LinearLayout tabStrip;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the tabs from the pager's adapter, which must be set first.
     */
    public void setViewPager(final ViewPager viewPager) {
        // Clears the tabs from any earlier call so a second call rebuilds the tabs rather than
        // appending to them.
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // 12 dp of side padding converted to px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            TextView tab = new MyTextView(getContext(), null);
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Weight 1 with WRAP_CONTENT shares any leftover width equally, and fillViewport makes
            // the strip as wide as this view. The tabs therefore spread out when they fit and
            // scroll when they do not.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null)
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // The highlight runs before the outside listener, so that listener sees the tab
                // already selected.
                selectTab(position);
                if (pageChangeListener != null)
                    pageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null)
                    pageChangeListener.onPageScrollStateChanged(state);
            }
        });
        // Marks the current page's tab now, since onPageSelected fires only on a later change.
        selectTab(viewPager.getCurrentItem());
    }

    /**
     * The listener told of the pager's page changes.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            // Unselected tabs are white at alpha 0x99, about 60% opaque.
            tab.setTextColor(i == position ? Color.WHITE : 0x99FFFFFF);
        }
        // getChildAt gives null for a position with no tab, such as any position with an empty
        // adapter, and then the scroll is skipped.
        View selected = tabStrip.getChildAt(position);
        // Centres the selected tab. Example: in a view 360 px wide, a tab 120 px wide at left 500
        // scrolls to 500 - (360 - 120) / 2 = 380, and HorizontalScrollView clamps the value to its
        // scroll range.
        if (selected != null)
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
    }
}
