/*
 * Builds one page of the month pager. A factory stores the 0-based month index in the fragment's
 * arguments, and onCreateView reads it back to fill a seven-column grid from DayAdapter.
 */
package com.dravetor.daneshjo.datepicker.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * One month page: DayAdapter's grid in seven columns. The "position" argument is the 0-based month.
 */
public class MonthFragment extends Fragment {

    public static MonthFragment newInstance(int position) {
        MonthFragment f = new MonthFragment();
        Bundle bundle = new Bundle();
        // The index goes in the arguments rather than a field, so it survives when the system
        // recreates the fragment.
        bundle.putInt("position", position);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        // One column per weekday, matching the seven entries of PersianCalendar.dayNames.
        grid.setNumColumns(7);
        grid.setAdapter(new DayAdapter(getActivity(), getArguments().getInt("position")));
        return grid;
    }
}
