/*
 * Shows the score list layout; the fragment only inflates it unattached, leaves attachment to the
 * fragment manager, and adds no behavior.
 */
package com.dravetor.daneshjo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetor.daneshjo.R;

/**
 * Fragment that shows score of a student
 *
 */
public class ListScoreFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_list_score, container, false);
    }

}
