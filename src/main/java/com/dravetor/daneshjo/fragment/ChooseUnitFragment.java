/*
 * Shows a fixed layout for choosing course units; onCreateView only inflates it, unattached,
 * leaving attachment to the fragment manager.
 */
package com.dravetor.daneshjo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetor.daneshjo.R;

/**
 * Fragment for choosing course units
 *
 */
public class ChooseUnitFragment extends Fragment
{
    /**
     * Initial fragment
     *
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_entekhab_vahed, container, false);
        return view;
    }
}
