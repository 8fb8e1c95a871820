/*
 * Lets the user pick a from-date and a to-date, and once both are set and the device is online,
 * starts SubmitTask for that range. Each picker joins the chosen year, month and day with slashes,
 * parses the result with DateParser into a java.util.Date, and formats it as yyyy-MM-dd into the
 * fromDate or toDate field. Both fields start empty. showReports takes a list of FoodReserve,
 * gives each one a date key, sorts the list, hides the chart image and binds display rows to a new
 * ReportAdapter.
 */
package com.dravetor.daneshjo.reserve;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dravetor.daneshjo.MainActivity;
import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.adapter.ReportAdapter;
import com.dravetor.daneshjo.datepicker.DatePickerDialog;
import com.dravetor.daneshjo.datepicker.OnDateSetListener;
import com.dravetor.daneshjo.dialog.ReserveColors;
import com.dravetor.daneshjo.dialog.StringResources;
import com.dravetor.daneshjo.model.FoodReserve;
import com.dravetor.daneshjo.model.ReserveItem;
import com.dravetor.daneshjo.task.SubmitTask;
import com.dravetor.daneshjo.tools.DateHelper;
import com.dravetor.daneshjo.tools.DateParser;
import com.dravetor.daneshjo.tools.DigitUtils;
import com.dravetor.daneshjo.tools.ListSorter;
import com.dravetor.daneshjo.tools.NetworkUtil;
import com.dravetor.daneshjo.tools.PersianDate;
import com.dravetor.daneshjo.tools.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReportFragment extends Fragment {

    private RecyclerView reportList;
    private ImageView chartImage;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    Button fromDateButton, toDateButton;

    /**
     * Both fields stay empty until their picker is used, and the request below is sent only when
     * neither is empty.
     */
    String fromDate = "";
    String toDate = "";

    /**
     * Formats a java.util.Date as yyyy-MM-dd with zero padding. getYear is offset by 1900 and
     * getMonth is zero-based, so year 115, month 2, day 5 gives "2015-03-05". month is still
     * empty while the pads are chosen, so monthPad and day each start as "0" or "".
     */
    private String getDateToString(Date d) {
        String month = "";
        String date = "" + (d.getYear() + 1900);
        String monthPad = "";
        // Example: a zero-based month of 2 gives 3, which is below 10, so monthPad is "0" and
        // month becomes "03". For October, 9 + 1 = 10 gives no pad and "10".
        monthPad = (d.getMonth() + 1) < 10 ? month + "0" : "";
        String day = "";
        day = d.getDate() < 10 ? month + "0" : "";
        month = monthPad + (d.getMonth() + 1);
        day += d.getDate();
        date = date + "-" + month + "-" + day;
        return date;
    }

    /**
     * Date keys are set in place on the caller's objects before sorting; the parsing below reads
     * the dates. A new adapter replaces the old one on every call.
     */
    public void showReports(List items) {
        // Report rows carry only week day, date, food name, food state and status color; no price,
        // hint or FoodReserve is set on them.
        List reportItems = new ArrayList<ReserveItem>();
        for (FoodReserve d : (List<FoodReserve>) items) {
            d.setTimestamp(DateHelper.toDateKey(d.getDate()));
        }
        // Sorting depends on the timestamps set in the loop above, so that loop must run first.
        items = ListSorter.sortReserveItems(items);
        // The chart image is hidden whenever this runs, even when the list is empty.
        chartImage.setVisibility(View.GONE);
        for (int i = 0; i < items.size(); i++) {
            FoodReserve d = (FoodReserve) items.get(i);
            PersianDate date = DateHelper.parseDate(d.getDate());
            Calendar calendar = DateHelper.parseCalendar(d.getDate());
            ReserveItem reserveItem = new ReserveItem();
            reserveItem.setWeekDay(DigitUtils.normalize(StringResources.getWeekName(getActivity(), calendar.get(Calendar.DAY_OF_WEEK))));
            reserveItem.setPersianDate(DigitUtils.normalize(date.getYear() + "/" + date.getMonth() + "/" + date.getDay()));
            reserveItem.setFoodName(DigitUtils.normalize(d.getFoodName()));
            reserveItem.setFoodState(DigitUtils.normalize(StringResources.getFoodState(getActivity(), d.getReserveState())));
            reserveItem.setStatusColor(getResources().getColor(ReserveColors.reserveStatusColor(d.getReserveState())));
            Log.d("ccccccccccc", d.getDate());
            reportItems.add(reserveItem);
        }
        adapter = new ReportAdapter(reportItems);
        reportList.setAdapter(adapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report, container, false);
        reportList = (RecyclerView) rootView.findViewById(R.id.recyclerview_oto_report);
        fromDateButton = (Button) rootView.findViewById(R.id.from_date);
        toDateButton = (Button) rootView.findViewById(R.id.to_date);
        chartImage = (ImageView) rootView.findViewById(R.id.imageview_oto_report);
        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePicker = DatePickerDialog.newInstance(new OnDateSetListener() {
                    @Override
                    public void onDateSet(int id, Calendar calendar, int year, int month, int day) {
                        // Example: year 1393, month 7, day 15 gives "1393/7/15". That text is
                        // shown on the button and parsed into a Date.
                        String date = year + "/" + month + "/" + day;
                        fromDateButton.setText(DigitUtils.normalize(date));
                        DateParser parser = new DateParser();
                        Date d = parser.parse(date);
                        fromDate = getDateToString(d);
                        // The request is sent only when both ends are set. Picking the second date
                        // sends it, and changing either date afterwards sends a new request.
                        if (fromDate != "" && toDate != "") {
                            if(NetworkUtil.isOnline(getActivity()))
                                new SubmitTask(ReportFragment.this, fromDate, toDate).execute();
                            else
                            {
                                ToastUtils.showLongToast(getActivity() , R.string.noInternet);
                                ToastUtils.showLongToast(getActivity() , R.string.noInternet);
                            }

                        }

                    }
                }, false);
                // Both pickers use the same year range and are shown with the tag "ss" on the
                // activity's fragment manager.
                datePicker.setYearRange(1390, 1394);
                datePicker.show(MainActivity.fragmentManager, "ss");
            }
        });
        // Same flow as the from-date picker, but writing toDate and toDateButton.
        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePicker = DatePickerDialog.newInstance(new OnDateSetListener() {
                    @Override
                    public void onDateSet(int id, Calendar calendar, int year, int month, int day) {
                        String date = year + "/" + month + "/" + day;
                        toDateButton.setText(DigitUtils.normalize(date));
                        DateParser parser = new DateParser();
                        Date d = parser.parse(date);
                        toDate = getDateToString(d);
                        if (fromDate != "" && toDate != "") {
                            if(NetworkUtil.isOnline(getActivity()))
                                new SubmitTask(ReportFragment.this, fromDate, toDate).execute();
                            else
                                ToastUtils.showLongToast(getActivity() , R.string.noInternet);
                        }
                    }
                }, false);
                datePicker.setYearRange(1390, 1394);
                datePicker.show(MainActivity.fragmentManager, "ss");
            }
        });

        // setHasFixedSize lets RecyclerView skip re-measuring itself when the adapter contents
        // change.
        reportList.setHasFixedSize(true);
        reportList.setItemAnimator(new DefaultItemAnimator());

        layoutManager = new LinearLayoutManager(getActivity());
        reportList.setLayoutManager(layoutManager);
        return rootView;
    }

}
