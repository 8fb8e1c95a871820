/*
 * Supplies ParentFragment's four pages by position: reservation, charge, card management and
 * report. Count and titles come from owner.tabTitles. getItem and instantiateItem both keep
 * ParentFragment.reserveFragment pointing at page 0, whether that page is newly created or
 * restored by the fragment manager.
 */
package com.dravetor.daneshjo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dravetor.daneshjo.reserve.CardManageFragment;
import com.dravetor.daneshjo.reserve.ChargeFragment;
import com.dravetor.daneshjo.reserve.OtoReserveFragment;
import com.dravetor.daneshjo.reserve.ReportFragment;

class ParentPagerAdapter extends FragmentPagerAdapter
{
    final ParentFragment owner;

    public ParentPagerAdapter(ParentFragment owner, FragmentManager fm) {
        super(fm);

        this.owner = owner;
    }

    @Override
    public int getCount() {
        // getItem has cases only for positions 0 to 3 and returns null otherwise, so the title
        // array and the switch must grow together.
        return owner.tabTitles.length;
    }

    @Override
    public Fragment getItem(final int position) {
        Fragment fragment = null;
        switch (position) {

            case 0:

                // Also published statically, because the refresh and page listeners use this
                // instance. FragmentPagerAdapter calls getItem only when its manager has no page
                // for that position yet; instantiateItem publishes a restored page.
                ParentFragment.reserveFragment = new OtoReserveFragment();
                fragment = ParentFragment.reserveFragment;
                break;

            case 1:

                fragment = new ChargeFragment();
                break;

            case 2:

                fragment = new CardManageFragment();
                break;

            case 3:

                fragment = new ReportFragment();
                break;

            default:

                break;

        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass reuses a fragment the manager already holds for this position, and calls
        // getItem only when there is none.
        Object page = super.instantiateItem(container, position);
        // The cast holds because position 0 is only ever filled by an OtoReserveFragment.
        if (position == 0)
            ParentFragment.reserveFragment = (OtoReserveFragment) page;
        return page;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the same array that getCount measures, so every valid position has a title.
        return owner.tabTitles[position];
    }
}
