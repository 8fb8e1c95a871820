/*
 * Shows a static report page: onCreateView just inflates fragment_tarakonsh_mali without attaching
 * it to the container, and ReportsPagerAdapter creates a new instance for each pager position.
 */
package com.dravetor.daneshjo.reports.option;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetor.daneshjo.R;

public class FinancialReportFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_tarakonsh_mali, container,
                false);

        // Inflate the layout for this fragment
        return v;
    }

}
