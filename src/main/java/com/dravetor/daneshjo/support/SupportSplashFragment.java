/*
 * Splash page that inflates fragment_splash_screen_support without attaching it;
 * UniversityFragment shows it while its two-second timer runs before the support login screen.
 */
package com.dravetor.daneshjo.support;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetor.daneshjo.R;

public class SupportSplashFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_splash_screen_support, container, false);

        return v;
    }
}
