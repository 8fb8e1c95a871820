package com.dravetor.daneshjo;

import android.os.AsyncTask;
import android.view.View;

/**
 * Builds the pager adapter in the background, then attaches it and the tab strip on the main
 * thread.
 */
class ParentLoadTask extends AsyncTask<Void, Void, Void>
{
    final ParentFragment owner;

    ParentLoadTask(ParentFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        owner.pagerAdapter = new ParentPagerAdapter(owner,
                owner.getChildFragmentManager());
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {

        owner.viewPager.setAdapter(owner.pagerAdapter);
        // With four tabs, a limit of 4 keeps every page alive. getItem then runs once per page,
        // and static references such as reserveFragment stay set.
        owner.viewPager.setOffscreenPageLimit(4);
        owner.tabLayout.setViewPager(owner.viewPager);
        owner.viewPager.setVisibility(View.VISIBLE);
        ParentFragment.refreshLayout.setEnabled(true);

        // Added after setViewPager, so page changes reach ParentPageListener through the tab
        // layout.
        owner.tabLayout.setOnPageChangeListener(new ParentPageListener(this));
    }
}
