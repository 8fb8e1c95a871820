/*
 * Shows a date picker dialog whose header displays the chosen day, month name, year and weekday,
 * and whose body swaps between a month pager and a year list inside a child fragment container.
 * The chosen date lives in DateSelection as Persian year, month and day, and the dialog reads it
 * both to draw the header and when Done is tapped. Most state, including the listener, colors,
 * text views and year range, sits in static fields. One newInstance call therefore configures
 * whichever dialog is shown next, and other classes read that state through the static getters. On
 * Done the Persian date is converted to a Gregorian Calendar and handed to the listener with the
 * request code before the dialog closes.
 */
package com.dravetor.daneshjo.datepicker;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.datepicker.pager.MonthPagerFragment;
import com.dravetor.daneshjo.datepicker.util.DateSelection;
import com.dravetor.daneshjo.datepicker.util.DialogPrefs;
import com.dravetor.daneshjo.datepicker.util.PersianCalendar;
import com.dravetor.daneshjo.datepicker.year.YearListFragment;
import com.dravetor.daneshjo.tools.DigitUtils;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment implements
        View.OnClickListener {
    private static TextView dayText;
    private static TextView monthText;
    /**
     * Zero means not yet resolved; newInstance resets both to zero so that onCreateView loads them
     * from resources.
     */
    private static int selectedColor = 0;
    private static int defaultColor = 0;
    private static Boolean selectionEnabled;
    /**
     * Year bounds passed to the year list; newInstance sets them to the current Persian year Y and
     * Y + 2.
     */
    static int minYear;
    static int maxYear;
    private static Typeface typeface = null;
    private static TextView yearText;
    private static TextView dayNameText;
    TextView doneButton;
    private static OnDateSetListener listener;
    FrameLayout frameContainer;
    FragmentManager fragmentManager;
    public static LinearLayout dayMonthBack;
    static int requestCode;
    static boolean persian;
    private static GradientDrawable selectedDrawable;

    public static GradientDrawable getSelectedDrawable() {
        return selectedDrawable;
    }

    /**
     * Writes the shared static bounds, which newInstance overwrites, so this must be called after
     * newInstance to take effect.
     */
    public void setYearRange(int minYear, int maxYear) {
        this.minYear = minYear;
        this.maxYear = maxYear;
    }

    /**
     * Main factory: it picks a dark Holo dialog theme when persian is true and a light one
     * otherwise, and stores the date into DateSelection. It also resets the shared year range,
     * colors and typeface, since static values from an earlier dialog would otherwise carry over.
     */
    public static DatePickerDialog newInstance(OnDateSetListener listener,
                                               int requestCode, int year, int month, int date, boolean persian) {
        DatePickerDialog d = new DatePickerDialog();
        // persian and listener are static, so these assignments affect every instance, not only d.
        d.persian = persian;
        if (persian) {
            d.setStyle(android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth,
                    android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth);
        } else {
            d.setStyle(android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth,
                    android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
        }

        d.listener = listener;


        DateSelection.setDate(year, month, date, false);

        minYear = new PersianCalendar().getYear();
        maxYear = minYear + 2;
        selectionEnabled = true;
        DatePickerDialog.requestCode = requestCode;
        selectedColor = 0;
        defaultColor = 0;
        typeface = null;
        return d;
    }

    /**
     * monthOfYear is 1-based, because it indexes monthNames at monthOfYear - 1. If the static text
     * views are still null because no view has been created yet, the exception is caught and
     * printed instead of thrown.
     */
    public static void updateDisplay(int year, int monthOfYear, int dayOfMonth) {
        try {
            dayText.setText(DigitUtils.normalize("" + dayOfMonth));
            monthText.setText(DigitUtils.normalize(PersianCalendar.monthNames[(monthOfYear - 1)]));
            yearText.setText(DigitUtils.normalize("" + year));
            dayNameText.setText(DigitUtils.normalize(new PersianCalendar()
                    .getWeekdayName(year, monthOfYear, dayOfMonth)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens on today's Persian date.
     */
    public static DatePickerDialog newInstance(OnDateSetListener listener,
                                               int requestCode, boolean persian) {
        PersianCalendar today = new PersianCalendar();
        return newInstance(listener, requestCode, today.getYear(),
                today.getMonth(), today.getDay(), persian);
    }

    /**
     * Uses request code 0.
     */
    public static DatePickerDialog newInstance(OnDateSetListener listener,
                                               boolean persian) {
        return newInstance(listener, 0, persian);
    }

    /**
     * Replaces the frame container's content with a fade and adds the step to the back stack, so
     * Back returns to the previous page.
     */
    void showFragment(Fragment f) {
        final FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out);
        transaction.replace(R.id.frame_container, f);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // The tapped header part is drawn in the selected color and the others in the default
        // color, marking which page is showing.
        if (v.getId() == R.id.year) {
            yearText.setTextColor(selectedColor);
            dayText.setTextColor(defaultColor);
            monthText.setTextColor(defaultColor);
            Bundle bundle = new Bundle();
            bundle.putInt("minYear", minYear);
            bundle.putInt("maxYear", maxYear);
            YearListFragment f = new YearListFragment();
            f.setArguments(bundle);
            showFragment(f);

        } else if (v.getId() == R.id.dayMonthBack) {
            yearText.setTextColor(defaultColor);
            dayText.setTextColor(selectedColor);
            monthText.setTextColor(selectedColor);
            MonthPagerFragment f = new MonthPagerFragment();
            showFragment(f);
        } else if (v.getId() == R.id.done) {
            if (listener != null) {

                // Calendar.getInstance starts at the current moment and set changes only year,
                // month and day, so the time of day stays the current one.
                Calendar calendar = Calendar.getInstance();
                PersianCalendar persianCalendar = new PersianCalendar();
                persianCalendar.setDate(DateSelection.getYear(), DateSelection.getMonth(),
                        DateSelection.getDay());
                calendar.set(persianCalendar.getGregorianYear(),
                        persianCalendar.getGregorianMonth(),
                        persianCalendar.getGregorianDay());

                listener.onDateSet(requestCode, calendar, DateSelection.getYear(),
                        DateSelection.getMonth(), DateSelection.getDay());
                // Preferences are saved only when a listener exists, but the dialog is dismissed
                // either way.
                DialogPrefs.save(getActivity());
            }
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_layout, null);

        // A nonzero color is kept; only zero ones are loaded from resources.
        if (selectedColor == 0) {

            selectedColor = getResources().getColor(R.color.holo_blue_dark);
        }
        if (defaultColor == 0) {

            defaultColor = getResources().getColor(R.color.infoTextColor);
        }


        // Built anew for each view so it takes the current selected color; alpha 80 of 255 makes
        // the selection circle translucent. DayAdapter reads it through getSelectedDrawable.
        selectedDrawable = new GradientDrawable();
        selectedDrawable.setCornerRadius(getResources().getDimension(
                R.dimen.circle_radius));
        selectedDrawable.setColor(selectedColor);
        selectedDrawable.setAlpha(80);
        frameContainer = (FrameLayout) view.findViewById(R.id.frame_container);

        // Child manager, so the pages swapped by showFragment belong to this dialog.
        fragmentManager = getChildFragmentManager();
        dayText = (TextView) view.findViewById(R.id.day);
        monthText = (TextView) view.findViewById(R.id.month);
        yearText = (TextView) view.findViewById(R.id.year);
        dayNameText = (TextView) view.findViewById(R.id.dayName);
        doneButton = (TextView) view.findViewById(R.id.done);
        dayMonthBack = (LinearLayout) view.findViewById(R.id.dayMonthBack);

        if (persian) {
            dayNameText.setTextColor(getResources().getColor(R.color.black));
            dayNameText.setBackgroundColor(getResources().getColor(R.color.transparent_white));
        } else {
            dayNameText.setTextColor(getResources().getColor(R.color.white));
            dayNameText.setBackgroundColor(getResources().getColor(R.color.button_color));
        }

        dayMonthBack.setOnClickListener(this);
        yearText.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        updateDisplay(DateSelection.getYear(), DateSelection.getMonth(),
                DateSelection.getDay());

        // Simulates a tap on the day-month header, so the dialog opens on the month pager with day
        // and month highlighted.
        dayMonthBack.performClick();


        return view;
    }

    @Override
    public void onStart() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The dialog window takes 75% of screen width and 90% of height, e.g. 1080 x 1920 gives
        // 810 x 1728.
        int width = (int) (metrics.widthPixels * 0.75);
        int height = (int) (metrics.heightPixels * 0.9);
        getDialog().getWindow().setLayout(width, height);
        setRetainInstance(true);

        super.onStart();
    }

    public static int getSelectedColor() {
        return selectedColor;
    }

    public static int getDefaultColor() {
        return defaultColor;
    }

    public static boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    public static Typeface getTypeface() {
        return typeface;
    }
}
