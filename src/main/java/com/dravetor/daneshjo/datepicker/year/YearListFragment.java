/*
 * Shows a scrolling list of years for the date picker. A tap sets the selected year in
 * DateSelection, refreshes the dialog's display, and switches back to the month view by clicking
 * the dialog's dayMonthBack control.
 */
package com.dravetor.daneshjo.datepicker.year;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.datepicker.DatePickerDialog;
import com.dravetor.daneshjo.datepicker.util.DateSelection;
import com.dravetor.daneshjo.tools.DigitUtils;

/**
 * Lists the years from the "minYear" to the "maxYear" argument; picking one selects it and shows
 * the month pager again.
 */
public class YearListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final int minYear = getArguments().getInt("minYear");
        int maxYear = getArguments().getInt("maxYear");
        // The range is inclusive: a minYear of 1390 and a maxYear of 1400 give 11 rows.
        String[] years = new String[maxYear - minYear + 1];
        for (int i = 0; i < years.length; i++)
            years[i] = DigitUtils.normalize("" + (minYear + i));

        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter(getActivity(), R.layout.days_text_layout, R.id.day, years));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position maps back to a year by the same offset used to build the
                // labels, so position 0 is minYear.
                DateSelection.setYear(minYear + position);
                // commit pushes the new year into the dialog header and the month title before the
                // view switches.
                DateSelection.commit();
                DatePickerDialog.dayMonthBack.performClick();
            }
        });
        return list;
    }
}
