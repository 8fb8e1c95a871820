/*
 * Finds the four text views of a report row once, when the holder is created, so that binding a
 * row only sets text and color on them.
 */
package com.dravetor.daneshjo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravetor.daneshjo.R;

/**
 * View holder of a report row
 *
 */
public class ReportViewHolder extends RecyclerView.ViewHolder
{
    public TextView dateView;
    public TextView titleView;
    public TextView stateView;
    public TextView weekView;

    public ReportViewHolder(View root)
    {
        super(root);
        dateView = (TextView) root.findViewById(R.id.textview_list_oto_report_date);
        titleView = (TextView) root.findViewById(R.id.textview_list_oto_report_title);
        stateView = (TextView) root.findViewById(R.id.textview_list_oto_report_state);
        weekView = (TextView) root.findViewById(R.id.textview_list_oto_report_week);
    }
}
