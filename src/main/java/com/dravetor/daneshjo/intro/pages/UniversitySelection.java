package com.dravetor.daneshjo.intro.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.dravetor.daneshjo.R;

/**
 * Intro page where the user picks the university. The pick is kept in selectedUniversity for
 * UniversityFragment: 0 no choice, -1 an unsupported university, else the chosen one's number.
 */
public class UniversitySelection extends Fragment implements RadioGroup.OnCheckedChangeListener {

    public static int selectedUniversity = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_university_selection, container, false);
        ((RadioGroup) v.findViewById(R.id.radiogroup_university)).setOnCheckedChangeListener(this);
        // A new intro starts without a choice.
        selectedUniversity = 0;
        return v;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The supported university is number 1; any other entry is one the app does not serve.
        if (checkedId == R.id.radio_university_1)
            selectedUniversity = 1;
        else
            selectedUniversity = -1;
    }
}
