/*
 * Fills one month's day grid: seven weekday initials, then blank cells up to the month's first
 * weekday, then numbered days. Each day cell compares itself with today and with the date in
 * DateSelection to draw either the today color or the selection circle. A tap moves the selection,
 * commits it to DateSelection and saves preferences. The views of the previous selection and of
 * today are tracked in DateSelection, so a tap can repaint them without rebinding the grid.
 */
package com.dravetor.daneshjo.datepicker.pager;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.datepicker.DatePickerDialog;
import com.dravetor.daneshjo.datepicker.util.DateSelection;
import com.dravetor.daneshjo.datepicker.util.DayViewHolder;
import com.dravetor.daneshjo.datepicker.util.DialogPrefs;
import com.dravetor.daneshjo.datepicker.util.PersianCalendar;

import java.text.ParseException;

public class DayAdapter extends BaseAdapter {
    Context context;
    int monthIndex;
    PersianCalendar calendar;
    Typeface typeface;
    /**
     * Number of blank cells before day 1, taken from the first-day offset for DateSelection's
     * year; it stays 0 if parsing fails.
     */
    int offset;
    public DayAdapter(Context context,int monthIndex) {
        this.context=context;
        this.monthIndex=monthIndex;
        calendar=new PersianCalendar();
        typeface=DatePickerDialog.getTypeface();
        try {
            // monthIndex is 0-based, so month monthIndex+1 starts on day 1.
            offset=new PersianCalendar().getFirstDayOffset(DateSelection.getYear(), monthIndex+1, 1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getCount() {
        // Seven header cells, plus offset blanks, plus 31 days for monthIndex 0 to 5 and 30 for
        // the rest; e.g. offset 3 and monthIndex 0 gives 41.
        if(monthIndex<6)return offset+38;
        else
            return offset+37;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Shifts past the seven header cells, so header cells get negative values.
        final int index=position-7;
        final DayViewHolder holder;
        if(convertView==null){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.days_text_layout, null);
            holder=new DayViewHolder();
            holder.textView=(TextView) convertView.findViewById(R.id.day);
            if(typeface!=null)
                holder.textView.setTypeface(typeface);
            convertView.setTag(holder);
        }else{
            holder=(DayViewHolder) convertView.getTag();
        }
        // A recycled cell may have shown another day: its text, listener and colors start afresh.
        holder.textView.setText("");
        holder.textView.setOnClickListener(null);
        holder.textView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        holder.textView.setTextColor(DatePickerDialog.getDefaultColor());



        // Positions between the header and day 1 fail the second test and stay blank; e.g. with
        // offset 3, positions 7 to 9 are blank and position 10 shows 1.
        if(index>=0&&index-offset>=0){
            int day=index-offset;
            holder.textView.setText(String.valueOf(day+1));
            // The grid always shows DateSelection's year, so a cell counts as today only when that
            // year is today's year.
            if(monthIndex+1==calendar.getMonth()&&day+1==calendar.getDay()&&DateSelection.getYear()==calendar.getYear()){
                holder.textView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                holder.textView.setTextColor(DatePickerDialog.getSelectedColor());
                DateSelection.setTodayView(holder.textView);

            }

            // Drawn after the today check, so a selected today shows the circle. The year is not
            // compared because the grid is built for the selected year.
            if(DateSelection.getMonth()==monthIndex+1&&DateSelection.getDay()==day+1){
                DateSelection.setSelectedView(holder.textView);
                holder.textView.setBackgroundDrawable(DatePickerDialog.getSelectedDrawable());
                holder.textView.setTextColor(DatePickerDialog.getDefaultColor());

            }

            final int selectedDay=day+1;

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The old selection and today's cell are repainted before the new cell is
                    // drawn, so if the tapped cell is today the selection style wins.
                    if(DateSelection.getSelectedView()!=null){
                        DateSelection.getSelectedView().setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        DateSelection.getSelectedView().setTextColor(DatePickerDialog.getDefaultColor());
                    }
                    if(DateSelection.getTodayView()!=null){
                        DateSelection.getTodayView().setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        DateSelection.getTodayView().setTextColor(DatePickerDialog.getSelectedColor());
                    }
                    // The month comes from this page, so tapping a day on another month's page
                    // also moves the month.
                    DateSelection.setDay(selectedDay);
                    DateSelection.setMonth(monthIndex+1);
                    DateSelection.setSelectedView(holder.textView);
                    DateSelection.commit();

                    holder.textView.setBackgroundDrawable(DatePickerDialog.getSelectedDrawable());
                    holder.textView.setTextColor(DatePickerDialog.getDefaultColor());
                    DialogPrefs.save(context);
                }
            });
        }else if(index<0){
            // index + 7 is the position 0 to 6, which picks the first letter of each weekday name.
            holder.textView.setText(PersianCalendar.dayNames[index+7].substring(0, 1));
        }

        return convertView;
    }


}
