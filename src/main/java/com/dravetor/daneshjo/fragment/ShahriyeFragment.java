/*
 * Shows the tuition layout; onCreateView only inflates it without attaching, and the fragment adds
 * no behavior of its own.
 */
package com.dravetor.daneshjo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetor.daneshjo.R;

/**
 * Fragment for the tuition (shahriye) page
 *
 */
public class ShahriyeFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_shahriye, container, false);
    }
}
