/*
 * Hosts a ViewPager of report pages. It normalizes the digits in the titles array, then hands
 * itself to a ReportsPagerAdapter built on the child fragment manager, so the pages are nested
 * fragments owned by this one.
 */
package com.dravetor.daneshjo.reports.option;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.tools.DigitUtils;

public class ReportsOptionFragment extends Fragment {

	private ViewPager pager;

	private ReportsPagerAdapter pagerAdapter;
	String[] titles = { "تراکنش های مالی" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_reports_option, container,
				false);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float density = metrics.density;

		Typeface iranSans = Typeface.createFromAsset(getActivity().getAssets(),
				"IranSans.ttf");

		pager = (ViewPager) v.findViewById(R.id.pagerReportsOption);
		// This must run before the adapter is built, because the adapter reads this fragment's
		// titles field for both its page count and its page titles.
		titles = DigitUtils.normalizeAll(titles);
		pagerAdapter = new ReportsPagerAdapter(this, getChildFragmentManager());
		pager.setAdapter(pagerAdapter);

		return v;
	}

}
