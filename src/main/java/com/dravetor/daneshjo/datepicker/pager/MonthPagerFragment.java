/*
 * Hosts a ViewPager of months for the selected year and a title showing the current month name and
 * year. Each page change rewrites the title from the adapter's page title and DateSelection's
 * year, with digits passed through DigitUtils.normalize.
 */
package com.dravetor.daneshjo.datepicker.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.datepicker.DatePickerDialog;
import com.dravetor.daneshjo.datepicker.util.DateSelection;
import com.dravetor.daneshjo.tools.DigitUtils;

public class MonthPagerFragment extends Fragment {
    MonthPagerAdapter adapter;
    /**
     * Static, so other classes can reach the pager and title; they point at the views from the
     * latest onViewCreated.
     */
    private static ViewPager pager;
    public static TextView titleView;
    public static int currentPage=0;

    /**
     * Retained across configuration changes. Each new view gets a new adapter, because the child
     * fragment manager of a retained fragment is replaced after such a change.
     */
    public MonthPagerFragment(){
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frame_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Uses the child fragment manager, so month pages are nested in this fragment.
        adapter=new MonthPagerAdapter(getChildFragmentManager());
        pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        titleView=(TextView) view.findViewById(R.id.title);

        if(DatePickerDialog.getTypeface()!=null)
            titleView.setTypeface(DatePickerDialog.getTypeface());

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                titleView.setText(DigitUtils.normalize(adapter.getPageTitle(position) + " " + DateSelection.getYear()));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the selected month; months are 1-based and pages are 0-based, e.g. month 3 is
        // page 2.
        pager.setCurrentItem(DateSelection.getMonth()-1);
        DateSelection.commit();

        super.onViewCreated(view, savedInstanceState);
    }

}
