/*
 * Shows the per-term score layout; onCreateView only inflates it unattached and the fragment adds
 * no behavior.
 */
package com.dravetor.daneshjo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetor.daneshjo.R;

/**
 * Score by terms
 *
 */
public class ScoreTermFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_score_term, container, false);
    }

}
