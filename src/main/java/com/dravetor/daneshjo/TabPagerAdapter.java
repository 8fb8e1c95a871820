/*
 * Supplies AppConfig's pager with its pages. The count and titles are read from the owner's
 * tabTitles, and getItem maps each position to a new fragment. FragmentPagerAdapter calls getItem
 * only when the FragmentManager holds no fragment for that position yet.
 */
package com.dravetor.daneshjo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravetor.daneshjo.fragment.ChooseUnitFragment;
import com.dravetor.daneshjo.fragment.KarnameFragment;
import com.dravetor.daneshjo.fragment.ListScoreFragment;
import com.dravetor.daneshjo.fragment.ScoreTermFragment;
import com.dravetor.daneshjo.fragment.ShahriyeFragment;
import com.dravetor.daneshjo.fragment.WeeklyScheduleFragment;

/**
 * Builds the education pages in tab order: weekly schedule, choose unit, score list,
 * transcript, term scores, tuition.
 */
class TabPagerAdapter extends FragmentPagerAdapter
{
    final AppConfig owner;

    TabPagerAdapter(AppConfig owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // Read from the owner on each call, so the length of the titles array must stay in step
        // with the cases in getItem.
        return owner.tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new WeeklyScheduleFragment();
            case 1:
                return new ChooseUnitFragment();
            case 2:
                return new ListScoreFragment();
            case 3:
                return new KarnameFragment();
            case 4:
                return new ScoreTermFragment();
            // Position 5 and any higher position land here, so a seventh title would show a second
            // tuition page.
            default:
                return new ShahriyeFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return owner.tabTitles[position];
    }
}
